/*
 * RomSelector picks the device's Rom subclass by asking each class's static is() check in a fixed
 * order and constructing the first one that matches. Google is tried last, and Unknown is returned
 * when nothing matches. The order settles overlaps: many checks match substrings of the
 * manufacturer name or shared client-id values, so an earlier class takes precedence over a later
 * one.
 */
package com.dorvirix.common.rom;

class RomSelector {

    /**
     * This is called from Rom.Holder's initializer while the property table is already loaded.
     * Each is() and constructor here reads that table.
     */
    static Rom select() {
        if (Emui.is()) {
            return new Emui();
        }

        if (Miui.is()) {
            return new Miui();
        }

        if (ColorOS.is()) {
            return new ColorOS();
        }

        if (FuntouchOS.is()) {
            return new FuntouchOS();
        }

        if (_360.is()) {
            return new _360();
        }

        if (Samsung.is()) {
            return new Samsung();
        }

        if (Flyme.is()) {
            return new Flyme();
        }

        if (H2OS.is()) {
            return new H2OS();
        }

        // Nubia must stay ahead of ZTE, because both accept the same client-id value.
        if (Nubia.is()) {
            return new Nubia();
        }

        if (ZTE.is()) {
            return new ZTE();
        }

        if (Amigo.is()) {
            return new Amigo();
        }

        if (Eui.is()) {
            return new Eui();
        }

        if (Lenovo.is()) {
            return new Lenovo();
        }

        if (LGE.is()) {
            return new LGE();
        }

        if (Sense.is()) {
            return new Sense();
        }

        if (Sony.is()) {
            return new Sony();
        }

        if (YuLong.is()) {
            return new YuLong();
        }

        if (Smartisan.is()) {
            return new Smartisan();
        }

        if (ASUS.is()) {
            return new ASUS();
        }

        if (BlackBerry.is()) {
            return new BlackBerry();
        }

        if (Sharp.is()) {
            return new Sharp();
        }

        if (Nokia.is()) {
            return new Nokia();
        }

        if (Google.is()) {
            return new Google();
        }

        return new Unknown();
    }
}
