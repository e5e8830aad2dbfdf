// Stand-in for Minecraft's DrawContext (class_332): records each draw call of a frame as an op, and can paint them into a PNG.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    /** One draw call; x2/y2 are used by fills and entity boxes, and x2 by a clipped text as its right edge. */
    public record Op(String kind, int x, int y, int x2, int y2, int color, String text, class_5348 styled) {
        Op(String kind, int x, int y, int x2, int y2, int color, String text) {
            this(kind, x, y, x2, y2, color, text, null);
        }

        @Override
        public String toString() {
            return kind + " " + x + "," + y + (kind.equals("entity") ? "-" + x2 + "," + y2 : "") + " \"" + text + "\""
                    + (kind.equals("text") ? String.format(" #%06X", color & 0xFFFFFF) + (x2 > x ? " clipped at " + x2 : "") : "");
        }
    }

    public final List<Op> ops = new ArrayList<>();
    private final int width, height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        ops.add(new Op("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, ""));
    }

    /** Records a text; returns the x after it, as Minecraft does. */
    public int drawString(String text, int x, int y, int color) {
        ops.add(new Op("text", x, y, x, y, color, text));
        return x + class_327.width(text);
    }

    /** A styled text: recorded whole, painted piece by piece in each piece's own colour. */
    public int drawStyled(class_5348 text, int x, int y, int color) {
        String s = text.getString();
        ops.add(new Op("text", x, y, x, y, color, s, text));
        return x + class_327.width(s);
    }

    /** A styled text shown only left of x = right (as under Minecraft's scissor): recorded whole with its clip. */
    public void drawClipped(class_5348 text, int x, int y, int right, int color) {
        ops.add(new Op("text", x, y, right, y, color, text.getString(), text));
    }

    public int method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
        return drawStyled(text, x, y, color);
    }

    public int method_35720(class_327 tr, class_5481 text, int x, int y, int color) {
        return drawStyled(text::visit, x, y, color);
    }

    public void method_27534(class_327 tr, class_2561 text, int centerX, int y, int color) {
        drawStyled(text, centerX - tr.method_27525(text) / 2, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) ops.add(new Op("item", x, y, x + 16, y + 16, 0, class_7923.field_41178.method_10221(stack.method_7909()).toString()));
    }

    /** The count in the slot's corner: the given text, or the stack's count when above one. */
    public void method_51432(class_327 tr, class_1799 stack, int x, int y, String countOverride) {
        if (stack.method_7960()) return;
        String count = countOverride != null ? countOverride : stack.method_7947() > 1 ? String.valueOf(stack.method_7947()) : null;
        if (count != null) ops.add(new Op("count", x + 17 - tr.method_1727(count), y + 9, x + 17, y + 17, 0xFFFFFFFF, count));
    }

    public void method_51438(class_327 tr, class_2561 text, int x, int y) {
        ops.add(new Op("tooltip", x + 12, y - 12, x + 12 + tr.method_27525(text) + 6, y, 0xFFFFFFFF, text.getString()));
    }

    /** A living entity drawn in a box (InventoryScreen.drawEntity); the text says what its renderer shows. */
    public void entity(int x1, int y1, int x2, int y2, String what) {
        ops.add(new Op("entity", x1, y1, x2, y2, 0, what));
    }

    /** Paints the recorded frame at twice the GUI scale: fills, texts, items as labelled tiles, tooltips. */
    public void paint(Path png) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int s = 2;
        BufferedImage img = new BufferedImage(width * s, height * s, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x5B7F3A));
        g.fillRect(0, 0, width * s, height * s);
        g.setColor(new Color(0x87A8E0));
        g.fillRect(0, 0, width * s, height * s / 2);
        Font font = new Font(Font.MONOSPACED, Font.PLAIN, 19);
        g.setFont(font);
        for (Op op : ops) {
            switch (op.kind) {
                case "fill" -> {
                    g.setComposite(AlphaComposite.SrcOver);
                    g.setColor(new Color(op.color, true));
                    g.fillRect(op.x * s, op.y * s, (op.x2 - op.x) * s, (op.y2 - op.y) * s);
                }
                case "item", "entity" -> {
                    g.setColor(new Color(0xFF000000 | (op.text.hashCode() & 0x7F7F7F) + 0x404040, true));
                    g.fillRect(op.x * s + 2, op.y * s + 2, (op.x2 - op.x) * s - 4, (op.y2 - op.y) * s - 4);
                    g.setColor(Color.WHITE);
                    g.setFont(font.deriveFont(13f)); // small enough that an item's three letters stay on its tile
                    String name = op.text.substring(op.text.indexOf(':') + 1);
                    g.drawString(name.substring(0, Math.min(name.length(), op.kind.equals("item") ? 3 : 20)), op.x * s + 3, op.y * s + 18);
                    g.setFont(font);
                }
                case "tooltip" -> {
                    g.setColor(new Color(0xF0100010, true));
                    g.fillRect(op.x * s - 6, op.y * s - 6, (op.x2 - op.x) * s + 6, 30);
                    text(g, op.text, op.x * s, op.y * s, op.color);
                }
                default -> {
                    if (op.kind.equals("text") && op.x2 > op.x) g.setClip(0, 0, op.x2 * s, height * s);
                    if (op.styled == null) text(g, op.text, op.x * s, op.y * s, op.color);
                    else {
                        int[] x = {op.x * s};
                        op.styled.visit((style, piece) -> {
                            text(g, piece, x[0], op.y * s, style.color() != null ? style.color() : op.color);
                            x[0] += class_327.width(piece) * s;
                        });
                    }
                    g.setClip(null);
                }
            }
        }
        g.dispose();
        ImageIO.write(img, "png", png.toFile());
    }

    private static void text(Graphics2D g, String text, int x, int y, int color) {
        g.setColor(new Color(0x3F3F3F));
        glyphs(g, text, x + 2, y + 16);
        // Like Minecraft, a text colour without alpha is drawn opaque.
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        glyphs(g, text, x, y + 14);
    }

    /** Each glyph at the text renderer's advance (twice the GUI scale): its ink centred in the advance less the gap, squeezed when wider. */
    private static void glyphs(Graphics2D g, String text, int x, int y) {
        for (char c : text.toCharArray()) {
            int room = (class_327.advance(c) - 1) * 2;
            Rectangle2D ink = g.getFont().createGlyphVector(g.getFontRenderContext(), String.valueOf(c)).getVisualBounds();
            double k = Math.min(1, room / ink.getWidth());
            AffineTransform at = g.getTransform();
            g.translate(x + (room - ink.getWidth() * k) / 2, y);
            g.scale(k, 1);
            g.drawString(String.valueOf(c), (float) -ink.getX(), 0);
            g.setTransform(at);
            x += class_327.advance(c) * 2;
        }
    }
}
