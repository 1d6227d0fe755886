/*
 * A preference whose summary shows the size of the app's cache directory and which empties that
 * directory when clicked. Both jobs run as AsyncTasks. GetCacheSizeTask starts from the
 * constructor, sums file sizes off the main thread and writes a readable size into the summary
 * format. ClearCacheTask deletes everything below the directory and, on success, resets the
 * summary to zero. Both tasks find the directory through getCachePath and hold the preference so
 * they can update it afterwards.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

import com.belvilor.android.util.StorageUtils;

import hu.quarevo.android.olimpia.R;

import java.io.File;
import java.text.DecimalFormat;

public class ClearCachePreference extends Preference {

  /**
   * Format string whose one argument receives the size text.
   */
  final String mSummaryStringFormat;

  public ClearCachePreference(Context ctx, AttributeSet attrs) {

    super(ctx, attrs);

    this.mSummaryStringFormat = ctx.getString(R.string.clear_cache_summary_format);

    (new GetCacheSizeTask(this)).execute();
  }

  protected String getCachePath() {

    // Internal cache is used only when external storage is not mounted and is removable.
    if (!"mounted".equals(Environment.getExternalStorageState()) && !StorageUtils.isExternalStorageBuiltIn()) {
      return this.getContext().getCacheDir().getPath();
    } else {
      return StorageUtils.getCacheDirectory(this.getContext()).getPath();
    }
  }

  @Override
  protected void onClick() {

    super.onClick();
    (new ClearCacheTask(this)).execute();
  }

  public static class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

    final ClearCachePreference preference;

    protected ClearCacheTask(ClearCachePreference prefs) {

      super();
      this.preference = prefs;
    }

    // Deletes all files and subdirectories below the given directory, keeping the directory itself
    protected void clearFiles(File dir) {

      // Subdirectories are emptied first, because a directory can only be deleted once it has no
      // entries.
      if (dir != null && dir.isDirectory()) {
        File[] children = dir.listFiles();
        for (int index = 0; index < children.length; ++index) {
          File file = children[index];
          if (file.isFile()) {
            file.delete();
          } else if (file.isDirectory()) {
            this.clearFiles(file);
            file.delete();
          }
        }
      }

    }

    @Override
    protected Boolean doInBackground(Void ... params) {

      File dir = new File(this.preference.getCachePath());
      this.clearFiles(dir);
      // Success means the directory is left with no entries; any file that could not be deleted
      // makes this false.
      return dir.list().length == 0;
    }

    @Override
    protected void onPostExecute(Boolean result) {

      super.onPostExecute(result);
      // On failure nothing is shown and the summary keeps its old size.
      if (result != null ? result.booleanValue() : false) {
        Toast.makeText(this.preference.getContext(), R.string.clear_cache_success, Toast.LENGTH_SHORT).show();
        this.preference.setSummary(String.format(this.preference.mSummaryStringFormat, "0 B"));
        this.preference.notifyChanged();
      }

    }

  }

  public static class GetCacheSizeTask extends AsyncTask<Void, Void, Long> {

    private static final long K = 1024L;
    private static final long M = K * 1024;
    private static final long G = M * 1024;
    private static final long T = G * 1024;
    final ClearCachePreference preference;

    protected GetCacheSizeTask(ClearCachePreference prefs) {

      super();
      this.preference = prefs;
    }

    protected String convertToString(long value) {

      // Units are tried from largest to smallest, and the first divider not above the value wins;
      // since every value of at least 1 matches the last divider, the loop always returns.
      // Example: 1536 is below T, G and M but not below K, giving 1536 / 1024 = 1.5 KB.
      long[] dividers = new long[]{T, G, M, K, 1L};
      String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
      if (value < 1L) {
        return "0 B";
      } else {
        for (int i = 0; i < dividers.length; ++i) {
          long divider = dividers[i];
          if (value >= divider) {
            return this.format(value, divider, units[i]);
          }
        }
        return "";
      }
    }

    protected long dirSize(File dir) {

      long result = 0L;
      if (dir != null && dir.isDirectory()) {
        File[] files = dir.listFiles();
        for (int index = 0; index < files.length; ++index) {
          File file = files[index];
          if (file.isFile()) {
            result += file.length();
          } else if (file.isDirectory()) {
            // A directory's own length is counted as well as its contents.
            result += file.length();
            result += this.dirSize(file);
          }
        }
      }

      return result;
    }

    @Override
    protected Long doInBackground(Void ... params) {

      File dir = new File(this.preference.getCachePath());
      return this.dirSize(dir);
    }

    protected String format(long value, long divider, String unit) {

      // Bytes skip the division; the pattern keeps at most one decimal and groups thousands, so
      // 500 bytes print as "500 B".
      double result = divider > 1L ? (double) value / divider : value;
      return (new DecimalFormat("#,##0.#")).format(result) + " " + unit;
    }

    @Override
    protected void onPostExecute(Long result) {

      super.onPostExecute(result);
      if (result != null) {
        String sizeString = this.convertToString(result);
        this.preference.setSummary(String.format(this.preference.mSummaryStringFormat, sizeString));
        this.preference.notifyChanged();
      }

    }

  }

}
