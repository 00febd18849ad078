/* Stand-in for China Unicom's application shield (com.unicom.shield), which cannot be had: an Application that does nothing more. */
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
