package hu.quarevo.android.olimpia.data.handler.remote;
