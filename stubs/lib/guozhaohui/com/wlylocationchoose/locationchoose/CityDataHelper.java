// Stand-in for guozhaohui.com.wlylocationchoose (city picker library, CityDataHelper), which is not
// on Maven Central. Only the members the app calls: copying the bundled city database into the
// app's databases folder.
package guozhaohui.com.wlylocationchoose.locationchoose;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDataHelper {
    private static final String TAG = "CityDataHelper";

    /** The app's databases folder, ending with "/"; set by getInstance from the context. */
    public static String DATABASES_DIR;
    public static final String DATABASE_NAME = "city.db";

    private static CityDataHelper instance;
    private final Context context;

    private CityDataHelper(Context context) {
        this.context = context;
    }

    public static synchronized CityDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CityDataHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        DATABASES_DIR = context.getDatabasePath("x").getParent() + "/";
        return instance;
    }

    /** Writes the stream to dir/fileName, creating dir when needed; closes the stream. */
    public void copyFile(InputStream in, String fileName, String dir) {
        FileOutputStream out = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            out = new FileOutputStream(new File(folder, fileName));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "copyFile failed", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }
}
