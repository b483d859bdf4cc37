// Stand-in for Play Games (a sign-in and game service, not rebuilt): just what cf2 calls.
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;

public class zze {

    /** Hands a room event on to a listener. */
    public interface w {
        void b(Object listener, Room room, ArrayList<?> list);
    }
}
