// Stand-in for the native game side (C++ in the host game, not rebuilt): it keeps what it is sent.
package common;

import java.util.ArrayList;
import java.util.List;

public class platform {

    public static final List<String> sent = new ArrayList<>();

    public static void SendMessage2Cpp(String name, String arg) {
        sent.add(name + ":" + arg);
    }
}
