// Stand-in for Play Games (a sign-in and game service, not rebuilt): just what cf2 calls.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Play Games' Room declares methods such as getRoomId; this one has none.
 */
public interface Room {
}
