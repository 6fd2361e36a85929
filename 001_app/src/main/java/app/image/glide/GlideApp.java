/*
 * Returns Glide's manager for the context cast to AppRequestManager; the cast needs Glide to
 * create that class.
 */
package app.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {
    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
