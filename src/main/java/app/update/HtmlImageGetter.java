/*
 * Supplies images for HTML text shown in a TextView. It returns an empty placeholder drawable at
 * once and fills it later from a background download. getDrawable starts an ImageDownloadTask
 * bound to the placeholder, and doInBackground fetches and decodes the URL. onPostExecute then
 * runs on the UI thread: it sizes the placeholder, sets its delegate and grows the TextView by the
 * image height.
 */
package app.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class HtmlImageGetter implements Html.ImageGetter {

    Context context;
    TextView textView;

    public HtmlImageGetter(TextView t, Context context){
        this.context = context;
        this.textView = t;
    }

    @Override
    public Drawable getDrawable(String uri) {
        DelegatingBitmapDrawable urlDrawable = new DelegatingBitmapDrawable();

        ImageDownloadTask asyncTask = new ImageDownloadTask(urlDrawable);

        asyncTask.execute(uri);

        return urlDrawable;
    }

    public class ImageDownloadTask extends AsyncTask<String, Void, Drawable>{

        DelegatingBitmapDrawable target;

        public ImageDownloadTask(DelegatingBitmapDrawable target) {
            this.target = target;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            return downloadDrawable(params[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {

            try {
                // A failed download hands null to this method, so result.getIntrinsicWidth throws
                // here. The catch then leaves the placeholder empty and unsized.
                target.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
                target.delegate = result;

                textView.invalidate();

                // Each loaded image adds its own height to the view's current height, because the
                // text was laid out while the placeholder had no size.
                textView.setHeight(textView.getHeight() + result.getIntrinsicHeight());
            } catch(NullPointerException e) {
                e.printStackTrace();
            }
        }

        public Drawable downloadDrawable(String urlString) {
            try {

                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                connection.connect();


                Bitmap bitmap;
                try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }

                BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                return d;
            } catch (Exception e) {
                // Any failure, such as a malformed URL or a network error, returns null.
                // onPostExecute then ends in the caught NullPointerException.
                return null;
            }
        }
    }
}
