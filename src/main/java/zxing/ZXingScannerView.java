package zxing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera preview that decodes bar and QR codes (me.dm7.barcodescanner). startCamera(),
 * stopCamera(), setResultHandler() and ZXingScannerView.ResultHandler come from the library.
 */
public class ZXingScannerView extends me.dm7.barcodescanner.zxing.ZXingScannerView {

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
