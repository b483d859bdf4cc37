/*
 * Pins the expected results of cf2's static calls and of the callbacks on cf2.a_4, input by input,
 * under Robolectric. The HTTP test serves JSON from a local server, and the s/t test reads back
 * what was saved in the Activity's preferences and what was added to platform.sent.
 */
package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import common.platform;

@RunWith(RobolectricTestRunner.class)
public class cf2Test {

    /**
     * INT and NULLABLE_INT differ only in the boolean; many asserts use assertSame, so these exact
     * instances must be passed in and expected back.
     */
    private static final gl2 INT = new gl2("kotlin.Int", false);
    private static final gl2 NULLABLE_INT = new gl2("kotlin.Int", true);
    private static final gl2 UNIT = new gl2("kotlin.Unit", false);

    @Test
    public void kReadsTheKeyFromTheJsonAtTheUrl() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", exchange -> {
            byte[] body = "{\"countryCode\": \"DE\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/json";
        try {
            assertEquals("DE", cf2.k(url, "countryCode"));
            // A key missing from the served JSON is expected to give unknown.
            assertEquals("unknown", cf2.k(url, "country"));
        } finally {
            server.stop(0);
        }
        // With the server stopped, even an existing key gives unknown, so a failed connection must
        // return the fallback and not throw.
        assertEquals("unknown", cf2.k(url, "countryCode"));
    }

    @Test
    public void sAndTStoreAndSendOnlyAChange() {
        cf2.c = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences preferences = cf2.c.getPreferences(Context.MODE_PRIVATE);
        // commit writes synchronously, so the first s call sees store as the saved value.
        preferences.edit().putString("ReturnChannel", "store").commit();
        // Static fields outlive a single test, so they and platform.sent are reset before sends
        // are counted.
        cf2.f = "";
        cf2.h = "";
        platform.sent.clear();
        cf2.s("store");
        assertTrue(platform.sent.isEmpty());
        cf2.s("ads");
        // Only the first ads is a change, so resetSendDay: is sent once.
        cf2.s("ads");
        assertEquals("ads", preferences.getString("ReturnChannel", null));
        assertEquals(List.of("resetSendDay:"), platform.sent);
        cf2.t("id1");
        // Again only the first call is a change, so sent grows from one entry to two.
        cf2.t("id1");
        assertEquals("id1", preferences.getString("return_googleId", null));
        assertEquals(2, platform.sent.size());
    }

    @Test
    public void dReadsYesAndNo() {
        assertEquals(Boolean.TRUE, cf2.d('Y'));
        assertEquals(Boolean.TRUE, cf2.d('y'));
        assertEquals(Boolean.FALSE, cf2.d('N'));
        assertEquals(Boolean.FALSE, cf2.d('n'));
        // Any other character gives null, a third answer besides true and false.
        assertNull(cf2.d('x'));
    }

    @Test
    public void gWritesTheJvmSignatureOfAFunction() {
        vn0 function = new vn0(new iq1("plus"), new rn(new gl2("kotlin.String", false)),
                List.of(new rn(INT), new rn(NULLABLE_INT), new rn(new gl2("com.example.Box", false))), UNIT);
        String parameters = "(Ljava/lang/String;ILjava/lang/Integer;Lcom/example/Box;)";
        // The int selects the parts: 0 gives the parameters alone, 1 adds the return type, 2 puts
        // the name in front, and 3 does both.
        assertEquals(parameters, cf2.g(function, 0));
        assertEquals(parameters + "V", cf2.g(function, 1));
        assertEquals("plus" + parameters, cf2.g(function, 2));
        assertEquals("plus" + parameters + "V", cf2.g(function, 3));
        assertEquals("<init>(I)V", cf2.g(new xx(List.of(new rn(INT))), 3));
        // A Unit return is expected as Lkotlin/Unit; rather than V here, and also from vn0 when it
        // is nullable.
        assertEquals("getUnit()Lkotlin/Unit;", cf2.g(new h32(new iq1("getUnit"), null, UNIT), 3));
        assertEquals("f()Lkotlin/Unit;", cf2.g(new vn0(new iq1("f"), null, List.of(), new gl2("kotlin.Unit", true)), 3));
    }

    @Test
    public void hJoinsTheClassToTheSignatureUnlessLocalOrSpecial() {
        bl2 member = new bl2(new iq1("size"), null, List.of(new rn(INT)), INT, new lr("com.example.Box"));
        // The owner's dots become slashes and the owner is joined to the signature with a dot; the
        // next two owners give null.
        assertEquals("com/example/Box.size(I)I", cf2.h(member));
        assertNull(cf2.h(new bl2(new iq1("local"), null, List.of(), INT, member)));
        assertNull(cf2.h(new bl2(new iq1("size"), null, List.of(), INT, new lr("com.example.<no name provided>"))));
    }

    @Test
    public void qAndRQuoteKeywordsAndOtherCharacters() {
        assertEquals("`val`", cf2.q(new iq1("val")));
        assertEquals("`a b`", cf2.q(new iq1("a b")));
        assertEquals("size_1", cf2.q(new iq1("size_1")));
        // Each part is quoted on its own and the parts are joined with dots; an empty list gives
        // the empty string.
        assertEquals("a.`b c`", cf2.r(List.of(new iq1("a"), new iq1("b c"))));
        assertEquals("", cf2.r(List.of()));
    }

    @Test
    public void typeHelpersUnwrapBoundsAndEnhancements() {
        ik0 flexible = new ik0(INT, NULLABLE_INT);
        // These asserts check identity: each call returns one of the objects passed in, or a
        // wrapper whose H0 and i0 return them.
        assertSame(flexible, cf2.e(flexible));
        assertTrue(cf2.m(flexible));
        assertFalse(cf2.m(INT));
        assertSame(INT, cf2.o(flexible));
        assertSame(NULLABLE_INT, cf2.u(flexible));
        assertSame(INT, cf2.u(INT));
        ll2 enhanced = (ll2) cf2.v(INT, NULLABLE_INT);
        assertSame(INT, enhanced.H0());
        assertSame(NULLABLE_INT, cf2.j(enhanced));
        assertNull(cf2.j(INT));
        ll2 reenhanced = (ll2) cf2.v(enhanced, UNIT);
        assertSame(INT, reenhanced.H0());
        assertSame(UNIT, reenhanced.i0());
        // A null second type unwraps to INT, and the same type twice gives INT back unwrapped.
        assertSame(INT, cf2.v(enhanced, null));
        assertSame(INT, cf2.v(INT, INT));
        assertSame(flexible, ((mk0) cf2.l(flexible, enhanced)).H0());
        assertSame(INT, cf2.l(enhanced, INT));
        assertEquals(2, cf2.i(new yn(List.of("a", "b"))));
    }

    @Test
    public void callbacksThrowConvertPrintAndNotify() throws Exception {
        cf2 callbacks = cf2.a_4;
        IllegalStateException visibility = assertThrows(IllegalStateException.class, () -> callbacks.a(new rn(INT)));
        assertTrue(visibility.getMessage().startsWith("Cannot infer visibility for "));
        ArrayList<String> unresolved = new ArrayList<>(List.of("Base"));
        IllegalStateException hierarchy = assertThrows(IllegalStateException.class,
                () -> callbacks.c(() -> new iq1("Box"), unresolved));
        assertEquals("Incomplete hierarchy for class Box, unresolved classes [Base]", hierarchy.getMessage());
        assertEquals("body", callbacks.f(new mb2(new ByteArrayInputStream("body".getBytes()))));
        List<String> notified = new ArrayList<>();
        callbacks.b((RoomStatusUpdateListener) () -> notified.add("j"),
                new Room() { }, new ArrayList<>());
        assertEquals(List.of("j"), notified);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture println and restored in finally, so a failing call
        // cannot leave output redirected.
        System.setOut(new PrintStream(printed));
        try {
            callbacks.println("hello");
        } finally {
            System.setOut(out);
        }
        assertEquals("hello" + System.lineSeparator(), printed.toString());
        // An anonymous subclass is expected to count, not only the exact class.
        assertTrue(cf2.n(new ProcessCanceledException() { }));
        assertFalse(cf2.n(new IllegalStateException()));
    }
}
