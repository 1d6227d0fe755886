package hu.quarevo.android.olimpia.data.handler.local;
