package copy.message;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import io.rong.imlib.model.Message;
import io.rong.message.MessageHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Before a SightMessage is sent, puts its local thumbnail image into the message as base64
 * ("content"), so the receiver can show a preview before fetching the video.
 */
public class SightMessageHandler extends MessageHandler {

    @Override
    public void encodeMessage(Message message) {
        SightMessage sightMessage = (SightMessage) message.getContent();
        Uri thumb = sightMessage.getmThumUri();
        if (thumb == null || thumb.getPath() == null) {
            return;
        }
        try (InputStream in = new FileInputStream(thumb.getPath())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            sightMessage.setBase64(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            Log.e("SightMessageHandler", "thumbnail not readable: " + thumb);
        }
    }
}
