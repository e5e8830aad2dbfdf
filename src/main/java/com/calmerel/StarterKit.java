/*
 * Gives a player a companion spawn egg and a seven-page guide book on the first join only, with
 * GIVEN_TAG on the player marking that the kit was given. CalmeRel calls giveOnce on every join.
 */
package com.calmerel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/** One-time gifts for a new player. */
public final class StarterKit {

    private static final String GIVEN_TAG = CalmeRel.MOD_ID + ".starter_kit";

    private StarterKit() {
    }

    /** Hands out a spawn egg and the guide book the first time a player joins a server. */
    public static void giveOnce(class_3222 player) {
        // Adding the tag doubles as the check: only a call that reports the tag as newly added
        // goes on, so every later join returns here.
        if (!player.method_5780(GIVEN_TAG)) {
            return;
        }
        player.method_31548().method_7398(new class_1799(CalmeRel.COMPANION_SPAWN_EGG));
        player.method_31548().method_7398(guideBook());
        player.method_43496(class_2561.method_43470("Ultimate Follower: ").method_27692(class_124.field_1065)
                .method_10852(Lang.t("starter.received").method_27692(class_124.field_1068)));
    }

    /** A written book explaining the mod. */
    private static class_1799 guideBook() {
        List<class_9262<class_2561>> pages = new ArrayList<>();
        // Each key yields one page, in this order, from book.<key>.title and book.<key>.body, so a
        // new page needs its key here and both translations.
        for (String page : new String[]{"welcome", "orders", "jobs", "base", "houses", "gear", "tips"}) {
            pages.add(page(page));
        }
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137("Companion Guide"), "Ultimate Follower", 0, pages, true));
        return book;
    }

    private static class_9262<class_2561> page(String name) {
        // For example, page("gear") shows calmerel.book.gear.title, a blank line, and then
        // calmerel.book.gear.body, each part with its own pair of formats.
        class_5250 text = Lang.t("book." + name + ".title").method_27693("\n\n")
                .method_27695(class_124.field_1067, class_124.field_1058)
                .method_10852(Lang.t("book." + name + ".body").method_27695(class_124.field_1070, class_124.field_1074));
        return class_9262.method_57137(text);
    }
}
