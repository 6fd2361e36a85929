package app.log;

import android.content.Context;

import d.c.a.d_2;
import d.c.a.e_2;

import java.io.File;

public class LogSetup {

    public static d_2 xLogger;
    public static String logPath;

    public static d_2 getXLogger() {
        return xLogger;
    }

    public static void init(Context context) {
        if (context == null) { return;}
        e_2.b();
        String logPath = context.getFilesDir().getAbsolutePath() + "/xLog/logs";
        File dir = new File(logPath);
        if (!dir.mkdirs()) {
            dir.mkdirs();
        }
        LogSetup.logPath = logPath;
        d_2 xLogger = e_2.d(new d.c.a.j.e.a_2.b_2(logPath)
            .e(new d.c.a.f.a_2())
            .c(new d.c.a.j.e.d.a_2("xLog.txt"))
            .a(new d.c.a.j.e.b.d_2())
            .b()).t();
        LogSetup.xLogger = xLogger;
    }

    public static void release() {

    }


}
