/*
 * Asks the system media scanner to index one file path. The constructor opens the connection
 * immediately. The connected callback scans the path, or disconnects at once if the path is empty.
 * Completing the scan closes the connection, so creating an instance is the only step a caller
 * takes.
 */
package picker;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

public final class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
   public final String path;
   public final MediaScannerConnection scannerConnection;

   public MediaScannerClient(FragmentActivity activity, String path) {
      this.path = path;
      // The connection is given the application context, so it keeps no reference to the activity.
      MediaScannerConnection connection = new MediaScannerConnection(activity.getApplicationContext(), (MediaScannerConnection.MediaScannerConnectionClient)this);
      this.scannerConnection = connection;
      connection.connect();
   }

   @Override
   public void onMediaScannerConnected() {
      String path = this.path;
      if (!TextUtils.isEmpty((CharSequence)path)) {
         // A null mime type lets the scanner infer the type from the file extension.
         this.scannerConnection.scanFile(path, (String)null);
      } else {
         this.scannerConnection.disconnect();
      }
   }

   @Override
   public void onScanCompleted(String path, Uri uri) {
      this.scannerConnection.disconnect();
   }
}
