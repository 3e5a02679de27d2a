/*
 * Two client-only screens: a container screen for machines and a book screen built from bundled
 * JSON. MachineScreen sizes itself from the menu's slot count, then draws a background sheet
 * chosen by the tile's kind, progress bars and fluid tanks from the tile's state. Almanac loads a
 * page array and an index array once in its constructor, then switches between an index list and
 * single pages. Its buttons, clicks and scrolling all change the same page, indexOffset and
 * indexView fields, and each render reads those fields.
 */
package de.belritro.rustic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;

@OnlyIn(Dist.CLIENT)
public final class PortScreens {
    /**
     * Each call builds a new Almanac, so both JSON resources are read again every time.
     */
    public static void openAlmanac() {
        Minecraft.func_71410_x().func_147108_a(new Almanac());
    }

    public static final class MachineScreen extends ContainerScreen<MachineMenu> {
        MachineScreen(MachineMenu menu, PlayerInventory inventory, ITextComponent title) {
            super(menu, inventory, title);
            // Rows are ceil(count / 9) through (count + 8) / 9, and each row beyond three adds 18:
            // count 54 gives 6 rows and 166 + 3 * 18 = 220. Count 27 or 0 keeps 166, and the
            // second field then sits 94 above the bottom (126 for 220).
            field_147000_g = 166 + Math.max(0, (menu.count + 8) / 9 - 3) * 18;
            field_238745_s_ = field_147000_g - 94;
        }

        @Override
        protected void func_230450_a_(MatrixStack m, float partial, int mx, int my) {
            String kind = field_147002_h.tile.kind();
            // Four kinds have their own sheet; any other kind with more than 27 slots uses
            // generic_54, so 28 to 54 slots all share it.
            String sheet = kind.equals("condenser_advanced") || kind.equals("condenser") || kind.equals("apiary") || kind.equals("brewing_barrel") ? kind : field_147002_h.count > 27 ? "generic_54" : "generic_27";
            RenderSystem.color4f(1, 1, 1, 1);
            field_230706_i_.func_110434_K().func_110577_a(new ResourceLocation("rustic", "textures/gui/" + sheet + ".png"));
            func_238474_b_(m, field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
            if (kind.startsWith("condenser")) {
                if (field_147002_h.tile.burn > 0)
                    func_238474_b_(m, field_147003_i + 67, field_147009_r + 46, 176, 0, 14, 13);
                // Multiplying before dividing keeps precision, and the result is capped at 36: a
                // basic condenser at time 200 gives 200 * 36 / 400 = 18, and an advanced one at
                // 150 gives 150 * 36 / 300 = 18.
                int w = Math.min(36, field_147002_h.tile.time * 36 / (kind.equals("condenser_advanced") ? 300 : 400));
                // The advanced sheet's bar starts at y 17 and is 53 tall, the basic one starts at
                // y 29 and is 28 tall.
                func_238474_b_(m, field_147003_i + 44, field_147009_r + (kind.equals("condenser_advanced") ? 17 : 29), 176, 14, w, kind.equals("condenser_advanced") ? 53 : 28);
                tank(m, field_147002_h.tile.input, 140, 10, 16, 60);
            }
            if (kind.equals("brewing_barrel")) {
                // The brew time comes from config, so with 12000 a time of 6000 gives 18 of 36
                // pixels.
                int w = Math.min(36, field_147002_h.tile.time * 36 / PortConfig.BREW_TIME.get());
                func_238474_b_(m, field_147003_i + 85, field_147009_r + 35, 176, 28, w, 16);
                tank(m, field_147002_h.tile.input, 62, 27, 16, 32);
                tank(m, field_147002_h.tile.output, 116, 27, 16, 32);
                tank(m, field_147002_h.tile.starter, 26, 35, 16, 16);
            }
        }

        /**
         * Empty tanks draw nothing. Otherwise the height is scaled to the fill level and is at
         * least 1 pixel: 250 of 4000 in a 60-pixel tank gives 60 * 250 / 4000 = 3.
         */
        private void tank(MatrixStack m, FluidTank tank, int x, int y, int w, int h) {
            if (tank.isEmpty()) return;
            int filled = Math.max(1, h * tank.getFluidAmount() / tank.getCapacity());
            FluidStack fluid = tank.getFluid();
            int color = fluid.getFluid().getAttributes().getColor(fluid);
            TextureAtlasSprite sprite = field_230706_i_.func_228015_a_(PlayerContainer.field_226615_c_).apply(fluid.getFluid().getAttributes().getStillTexture(fluid));
            field_230706_i_.func_110434_K().func_110577_a(PlayerContainer.field_226615_c_);
            // The fluid colour is split into red, green and blue bytes scaled to 0..1, with alpha
            // forced to 1. The colour is reset to white afterwards so later draws are not tinted.
            RenderSystem.color4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, 1);
            // Fills from the bottom up by starting filled pixels above the tank's lower edge.
            func_238470_a_(m, field_147003_i + x, field_147009_r + y + h - filled, 0, w, filled, sprite);
            RenderSystem.color4f(1, 1, 1, 1);
        }

        @Override
        public void func_230430_a_(MatrixStack m, int mx, int my, float partial) {
            // func_230446_a_ is called before super and func_230459_a_ after it, so that last
            // call's output lands on top of super's drawing.
            func_230446_a_(m);
            super.func_230430_a_(m, mx, my, partial);
            func_230459_a_(m, mx, my);
        }

        @Override
        protected void func_230451_b_(MatrixStack m, int mx, int my) {
            super.func_230451_b_(m, mx, my);
            // Any kind containing barrel or condenser shows its input amount in mB, 10 pixels
            // above the y held in field_238745_s_.
            if (field_147002_h.tile.kind().contains("barrel") || field_147002_h.tile.kind().contains("condenser"))
                field_230712_o_.func_238421_b_(m, field_147002_h.tile.input.getFluidAmount() + " mB", 8, field_238745_s_ - 10, 0x333333);
        }
    }

    private static final class Almanac extends Screen {
        /**
         * Each element is an object with a title, an en_us body and optional bodies keyed by
         * language code.
         */
        private JsonArray pages;
        /**
         * Each element is an object with id, category and a topics array naming pages.
         */
        private JsonArray index;
        private int page;
        private int indexOffset;
        /**
         * The screen opens on the index.
         */
        private boolean indexView = true;
        Almanac() {
            super(new TranslationTextComponent("item.rustic.book"));
            // Both reads sit in one try, so a missing resource, bad JSON or a non-array root
            // becomes an IllegalStateException and the screen cannot be built.
            try (Reader r = new InputStreamReader(PortScreens.class.getResourceAsStream("/almanac.json"), StandardCharsets.UTF_8)) {
                pages = new JsonParser().parse(r).getAsJsonArray();
                try (Reader ie = new InputStreamReader(PortScreens.class.getResourceAsStream("/book-index.json"), StandardCharsets.UTF_8)) {
                    index = new JsonParser().parse(ie).getAsJsonArray();
                }
            } catch (Exception e) {
                throw new IllegalStateException("Missing original Almanac text", e);
            }
        }
        @Override protected void func_231160_c_() {
            // All three buttons sit 30 pixels above the bottom. The arrows call turn, which pages
            // or scrolls depending on the current view.
            func_230480_a_(new Button(field_230708_k_ / 2 - 150, field_230709_l_ - 30, 70, 20, new StringTextComponent("<"), b -> turn(-1)));
            func_230480_a_(new Button(field_230708_k_ / 2 + 80, field_230709_l_ - 30, 70, 20, new StringTextComponent(">"), b -> turn(1)));
            func_230480_a_(new Button(field_230708_k_ / 2 - 40, field_230709_l_ - 30, 80, 20, new TranslationTextComponent("book.rustic.entry.categories"), b -> indexView = !indexView));
        }
        @Override public void func_230430_a_(MatrixStack m, int mx, int my, float partial) {
            func_230446_a_(m);
            field_230706_i_.func_110434_K().func_110577_a(new ResourceLocation("rustic", "textures/gui/book/book.png"));
            m.func_227860_a_();
            m.func_227861_a_(field_230708_k_ / 2f - 170, 15, 0);
            // The 146 by 180 region is stretched to 340 wide and (height - 55) tall, starting at x
            // centre - 170, y 15. A height of 235 keeps a vertical factor of 1.
            m.func_227862_a_(340f / 146, (field_230709_l_ - 55f) / 180, 1);
            func_238474_b_(m, 0, 0, 0, 0, 146, 180);
            m.func_227865_b_();
            if (indexView) {
                renderIndex(m);
                super.func_230430_a_(m, mx, my, partial);
                return;
            }
            JsonObject node = pages.get(page).getAsJsonObject();
            String lang = field_230706_i_.field_71474_y.field_74363_ab;
            // Falls back to en_us when the client language has no body.
            String body = node.has(lang) ? node.get(lang).getAsString() : node.get("en_us").getAsString();
            String title = node.get("title").getAsString();
            // A title such as book.rustic.text.apiary_2 becomes the key book.rustic.entry.apiary.
            String entry = title.replace(".text.", ".entry.").replaceAll("_[0-9]+$", "");
            String shown = new TranslationTextComponent(entry).getString();
            // An unresolved key comes back as itself, so the title's last segment is shown
            // instead: apiary_2 becomes apiary 2.
            if (shown.equals(entry)) shown = title.substring(title.lastIndexOf('.') + 1).replace('_', ' ');
            field_230712_o_.func_238421_b_(m, shown, field_230708_k_ / 2 - 150, 25, 0x302820);
            int y = 43;
            for (IReorderingProcessor line : field_230712_o_.func_238425_b_(new StringTextComponent(body), 300)) {
                field_230712_o_.func_238422_b_(m, line, field_230708_k_ / 2 - 150, y, 0x302820);
                // Lines wrap at 300 pixels, 10 apart from y 43. Text stops once y passes height -
                // 55, so longer bodies are cut off: a height of 240 fits 15 lines (43 to 183).
                if ((y += 10) > field_230709_l_ - 55) break;
            }
            field_230712_o_.func_238421_b_(m, (page + 1) + "/" + pages.size(), field_230708_k_ / 2 - 20, field_230709_l_ - 24, 0xffffff);
            super.func_230430_a_(m, mx, my, partial);
        }
        /**
         * Height 240 gives (240 - 105) / 20 = 6 rows, and small heights still get 1.
         */
        private int rows() { return Math.max(1, (field_230709_l_ - 105) / 20); }
        /**
         * Topics are tried in order, each against every page title, and the first topic with a
         * match decides. Returns -1 if none match.
         */
        private int firstPage(JsonObject entry) {
            for (JsonElement topic : entry.getAsJsonArray("topics"))
                for (int i = 0; i < pages.size(); ++i)
                    if (pages.get(i).getAsJsonObject().get("title").getAsString().equals("book.rustic.text." + topic.getAsString())) return i;
            return -1;
        }
        /**
         * Rebuilt on every call and holds only entries with a reachable page. Rendering, clicks
         * and scrolling therefore index the same list, and firstPage never yields -1 for a listed
         * entry.
         */
        private List<JsonObject> entries() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : index) { JsonObject o = e.getAsJsonObject(); if (firstPage(o) >= 0) out.add(o); }
            return out;
        }
        private void turn(int delta) {
            // The index moves a full screen of rows and is clamped so the last screen stays full:
            // 14 entries with 6 rows allow offsets 0 to 8, so 6 + 6 clamps to 8. Pages clamp to
            // 0..size - 1.
            if (indexView) indexOffset = Math.max(0, Math.min(Math.max(0, entries().size() - rows()), indexOffset + delta * rows()));
            else page = Math.max(0, Math.min(pages.size() - 1, page + delta));
        }
        private void renderIndex(MatrixStack m) {
            field_230712_o_.func_243248_b(m, new TranslationTextComponent("book.rustic.entry.categories"), field_230708_k_ / 2 - 150, 25, 0x302820);
            List<JsonObject> entries = entries();
            for (int row = 0; row < rows(); ++row) {
                if (indexOffset + row >= entries.size()) break;
                JsonObject entry = entries.get(indexOffset + row);
                field_230712_o_.func_243248_b(m, new TranslationTextComponent("book.rustic.entry." + entry.get("id").getAsString()), field_230708_k_ / 2 - 145, 45 + row * 20, 0x302820);
                field_230712_o_.func_243248_b(m, new TranslationTextComponent("book.rustic.category." + entry.get("category").getAsString()), field_230708_k_ / 2 + 20, 45 + row * 20, 0x705A42);
            }
        }
        @Override public boolean func_231044_a_(double x, double y, int b) {
            // Only the left button hits rows. The hit band is 300 wide around the centre and
            // starts at y 43, while row text starts at 45; each 20-pixel band selects one row
            // after indexOffset.
            if (indexView && b == 0 && x > field_230708_k_ / 2 - 150 && x < field_230708_k_ / 2 + 150 && y >= 43 && y < 43 + rows() * 20) {
                int selected = indexOffset + (int) ((y - 43) / 20);
                List<JsonObject> entries = entries();
                if (selected < entries.size()) { page = firstPage(entries.get(selected)); indexView = false; return true; }
            }
            // Clicks past the last entry, or on the page view, go to super so the buttons still
            // work.
            return super.func_231044_a_(x, y, b);
        }
        @Override public boolean func_231043_a_(double x, double y, double d) {
            // Each scroll notch moves one index row, or one page on the page view. A positive
            // delta moves back, and the event is always reported as handled.
            if (indexView) indexOffset = Math.max(0, Math.min(Math.max(0, entries().size() - rows()), indexOffset + (d > 0 ? -1 : 1)));
            else turn(d > 0 ? -1 : 1);
            return true;
        }
    }
}
