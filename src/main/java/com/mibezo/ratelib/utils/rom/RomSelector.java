/*
 * Picks the Rom subclass for the current device by trying each subclass's static is() check in a
 * fixed order and returning a new instance of the first one that matches. Many checks match on a
 * substring of the manufacturer or on a shared client-id property, so more than one can be true on
 * a device. In that case the earlier entry wins, which makes this order part of the behavior.
 */
package com.mibezo.ratelib.utils.rom;

class RomSelector {

    static Rom select() {
        if (Emui.is()) {
            return new Emui();
        } else if (Miui.is()) {
            return new Miui();
        } else if (ColorOS.is()) {
            return new ColorOS();
        } else if (FuntouchOS.is()) {
            return new FuntouchOS();
        } else if (_360.is()) {
            return new _360();
        } else if (Samsung.is()) {
            return new Samsung();
        } else if (Flyme.is()) {
            return new Flyme();
        } else if (H2OS.is()) {
            return new H2OS();
        } else if (Nubia.is()) {
            return new Nubia();
        } else if (ZTE.is()) {
            return new ZTE();
        } else if (Amigo.is()) {
            return new Amigo();
        } else if (Eui.is()) {
            return new Eui();
        } else if (Lenovo.is()) {
            return new Lenovo();
        } else if (LGE.is()) {
            return new LGE();
        } else if (Sense.is()) {
            return new Sense();
        } else if (Sony.is()) {
            return new Sony();
        } else if (YuLong.is()) {
            return new YuLong();
        } else if (Smartisan.is()) {
            return new Smartisan();
        } else if (ASUS.is()) {
            return new ASUS();
        } else if (BlackBerry.is()) {
            return new BlackBerry();
        } else if (Sharp.is()) {
            return new Sharp();
        } else if (Nokia.is()) {
            return new Nokia();
        } else if (Google.is()) {
            return new Google();
        }
        // Reached only when every check fails, so select never returns null.
        return new Unknown();
    }
}
