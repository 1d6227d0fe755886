/*
 * Downloads one gallery's images into the content provider on a background thread, through a
 * RemoteExecutor running a GalleryImageRemoteDataHandler, then hides the gallery fragment's
 * progress bar. The gallery id is its only parameter, and the activity and views are read through
 * the fragment it was built with.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hu.quarevo.android.olimpia.data.executor.RemoteExecutor;
import hu.quarevo.android.olimpia.data.handler.remote.GalleryImageRemoteDataHandler;

class SyncImagesTask extends AsyncTask<Long, Void, Void> {
  final GalleryViewFragment galleryFragment;
  
  SyncImagesTask(final GalleryViewFragment galleryFragment) {
    this.galleryFragment = galleryFragment;
  }
  
  @Override
  protected Void doInBackground(final Long... params) {
    // Only the first parameter is read; the caller passes exactly one gallery id.
    final long selectedId = params[0];
    final Activity activity = this.galleryFragment.getActivity();
    // A fragment already detached has no activity to sync through.
    if(activity == null) {
      return null;
    }
    final ContentResolver contentResolver = activity.getContentResolver();
    
    // Skips the network sync when the task was cancelled before it got this far.
    if(!this.isCancelled()) {
      Log.d("GalleryViewFragment", "remote gallery image sync started");
      final RemoteExecutor executor = new RemoteExecutor(contentResolver);
      executor.execute(new GalleryImageRemoteDataHandler(activity, selectedId));
      Log.d("GalleryViewFragment", "remote gallery image sync finished");
    }
    
    return null;
  }
  
  @Override
  protected void onPostExecute(final Void v) {
    super.onPostExecute(v);
    
    if(!this.isCancelled()) {
      // mProgress is null until the fragment's view has been created, so it is checked before use.
      if(this.galleryFragment.mProgress != null) {
        this.galleryFragment.mProgress.setVisibility(View.GONE);
      }
    }
  }
}
