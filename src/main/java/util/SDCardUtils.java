package util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class SDCardUtils {

    /**
     * The storage roots; the first one is the primary shared storage.
     */
    public static List<String> getSDCardPaths() {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}
