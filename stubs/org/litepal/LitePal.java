// Stand-in for LitePal 3.x (org.litepal.LitePal, not served on Maven Central): entry point, delegates to Operator.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
        Operator.initialize(context);
    }
}
