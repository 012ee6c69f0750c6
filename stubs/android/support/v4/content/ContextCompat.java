// Replacement for the support library's ContextCompat (on no registry this project reaches): the one member
// called, over the platform's own call.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
