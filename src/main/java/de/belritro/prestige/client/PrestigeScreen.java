/*
 * Shows the prestige reward tree as a pannable, zoomable map of round nodes joined by animated
 * dotted lines, and turns clicks on nodes into buy or sell requests sent through Network. All
 * rewards, account points, unlocked identifiers and the enabled flag are read live from
 * ClientState on every frame, so the view redraws from shared client state rather than keeping its
 * own copy. Screen coordinates come from panX, panY and zoom, which fit sets once, drags change
 * and the wheel changes around the cursor. A press records the reward under the cursor, a drag
 * past three pixels marks the gesture as a pan, and the release acts only when no drag happened.
 */
package de.belritro.prestige.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import de.belritro.prestige.Network;
import de.belritro.prestige.RespecTimer;
import de.belritro.prestige.RewardCatalog;
import de.belritro.prestige.RewardDescriptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screen.ConfirmScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.potion.Effect;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public final class PrestigeScreen extends Screen {
  private static final ResourceLocation STARS = texture("gui_prestige_background");
  private static final ResourceLocation ALT = texture("gui_prestige_background_alt");
  private static final ResourceLocation NODES = texture("gui_prestige_icons");
  /**
   * Item stacks cached by reward identifier plus icon string, so a changed icon string builds a
   * new entry instead of reusing a stale one.
   */
  private final Map<String, ItemStack> icons = new HashMap<>();
  /**
   * Outer frame bounds and the inner viewport bounds, which sit 15 pixels inside the frame on each
   * side; the viewport holds the map and all hit tests.
   */
  private int left, top, right, bottom, vLeft, vTop, vRight, vBottom;
  private double zoom = 1, panX, panY;
  private Button respec;
  /**
   * Init can run more than once for the same screen; this keeps fit to the first run so later runs
   * keep the player's current pan and zoom.
   */
  private boolean viewInitialized;
  private boolean dragged;
  private double pressX, pressY;
  /**
   * Reward under the cursor at press time; release acts only if the same reward is under the
   * cursor then.
   */
  private RewardCatalog.Reward pressed;
  /**
   * Base time for the animation clock used by the background scroll and the moving line dots.
   */
  private final long opened = System.nanoTime();

  public PrestigeScreen() {
    super(new StringTextComponent("Belritro Prestige"));
  }

  /**
   * Picks the German or English string from a client option handed to RewardDescriptions.choose.
   */
  private String text(String de, String en) {
    return RewardDescriptions.choose(
        this.field_230706_i_.field_71474_y.field_74363_ab, de, en);
  }

  private static ResourceLocation texture(String name) {
    return new ResourceLocation("prestige", "textures/gui/" + name + ".png");
  }

  protected void func_231160_c_() {
    // Margin is a fifteenth of the screen size, capped at 20; a 427 wide screen gets 20, a 200
    // wide one gets 13.
    left = Math.min(20, this.field_230708_k_ / 15);
    top = Math.min(20, this.field_230709_l_ / 15);
    right = this.field_230708_k_ - left;
    bottom = this.field_230709_l_ - top;
    vLeft = left + 15;
    vTop = top + 15;
    vRight = right - 15;
    vBottom = bottom - 15;
    if (!this.viewInitialized) {
      fit();
      this.viewInitialized = true;
    }
    this.func_230480_a_(new Button(this.vRight - 116, this.top + 3, 116, 11,
        new StringTextComponent(text("Hintergrund wechseln", "Switch Background")), b -> ClientPreferences.cycle()));
    this.respec = this.func_230480_a_(new Button(this.vRight - 50, this.bottom - 13, 50, 11,
        new StringTextComponent("Respec"),
        b -> this.field_230706_i_.func_147108_a(new ConfirmScreen(ok -> {
          this.field_230706_i_.func_147108_a(this);
          if (ok) Network.request("respec", "");
        }, new StringTextComponent(text("Alle Freischaltungen zur\u00fccksetzen?", "Reset all unlocks?")), new StringTextComponent(
        text("Alle ausgegebenen Prestigepunkte werden vollst\u00e4ndig und ohne Geb\u00fchr zur\u00fcckgegeben. Die Sperren werden wieder aktiv.", "All spent prestige points are refunded in full without a fee. Restrictions become active again."))))));
  }

  // Centers and scales the view so that all placed rewards fit into the viewport.
  private void fit() {
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    for (RewardCatalog.Reward r : ClientState.catalog.all()) if (r.placed) {
      minX = Math.min(minX, r.x);
      minY = Math.min(minY, r.y);
      maxX = Math.max(maxX, r.x + 32);
      maxY = Math.max(maxY, r.y + 32);
    }
    if (minX == Integer.MAX_VALUE) {
      panX = vLeft;
      panY = vTop;
      return;
    }
    // Zoom is the smaller of the two axis ratios, clamped to 0.2 to 1, with 12 pixels of padding;
    // a 330 wide viewport and rewards spanning 632 gives 318 / 632 ≈ 0.503, and panX becomes (400
    // − 632 × 0.503) / 2 ≈ 41 for a viewport from 35 to 365.
    zoom = Math.max(0.2, Math.min(1, Math.min((vRight - vLeft - 12.0) / (maxX - minX),
        (vBottom - vTop - 12.0) / (maxY - minY))));
    panX = (vLeft + vRight - (maxX + minX) * zoom) / 2;
    panY = (vTop + vBottom - (maxY + minY) * zoom) / 2;
  }

  /**
   * Map position to screen pixel: pan offset plus map coordinate scaled by zoom, rounded.
   */
  private int x(RewardCatalog.Reward r) {
    return (int) Math.round(panX + r.x * zoom);
  }

  private int y(RewardCatalog.Reward r) {
    return (int) Math.round(panY + r.y * zoom);
  }

  private int size() {
    // Nodes are 32 map units wide but never drawn smaller than 8 pixels; at zoom 0.2 the 6.4
    // rounds to 6 and is raised to 8.
    return Math.max(8, (int) Math.round(32 * zoom));
  }

  private boolean inside(double x, double y) {
    return x >= vLeft && x < vRight && y >= vTop && y < vBottom;
  }

  /**
   * Tests a circle of the node's radius around each node's centre, not its square, and returns the
   * first placed reward in catalog order that contains the point; points outside the viewport
   * never hit.
   */
  private RewardCatalog.Reward hit(double mx, double my) {
    if (!inside(mx, my)) return null;
    double radius = size() / 2.0;
    for (RewardCatalog.Reward r : ClientState.catalog.all()) if (r.placed) {
      double dx = mx - x(r) - radius;
      double dy = my - y(r) - radius;
      if (dx * dx + dy * dy <= radius * radius) return r;
    }
    return null;
  }

  /**
   * All five must hold: rewards globally enabled, this reward enabled, not yet unlocked, enough
   * points, and the catalog's requirement check passing for the current unlocks.
   */
  private boolean purchasable(RewardCatalog.Reward r) {
    return ClientState.enabled && r.enabled && !ClientState.account.unlocked.contains(r.identifier)
        && ClientState.account.points >= r.cost
        && ClientState.catalog.requirements(r, ClientState.account.unlocked);
  }

  private ItemStack icon(RewardCatalog.Reward r) {
    return this.icons.computeIfAbsent(r.identifier + "|" + r.icon, key -> {
      try {
        String id = r.icon;
        // An icon string starting with a brace is read as item NBT; an empty result falls back to
        // the default item.
        if (id.startsWith("{")) {
          ItemStack stack = ItemStack.func_199557_a(JsonToNBT.func_180713_a(id));
          return stack.func_190926_b() ? new ItemStack(Items.field_221803_eL) : stack;
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // A missing registry entry or the excluded item gives the default item instead.
        ItemStack stack = item != null && item != Items.field_190931_a ? new ItemStack(item)
            : new ItemStack(Items.field_221803_eL);
        // For the compared item with effects, the first effect's colour is stored as
        // CustomPotionColor to tint the icon.
        if (item == Items.field_151068_bn && !r.effects.isEmpty()) {
          Effect effect = ForgeRegistries.POTIONS.getValue(new ResourceLocation(r.effects.get(0).id));
          if (effect != null) stack.func_196082_o().func_74768_a("CustomPotionColor", effect.func_76401_j());
        }
        return stack;
      } catch (Exception e) {
        return new ItemStack(Items.field_221803_eL);
      }
    });
  }

  private void scissor() {
    // GL scissor rectangles start at the bottom-left in framebuffer pixels, so GUI coordinates are
    // scaled and the y origin is flipped against the window height.
    double scale = this.field_230706_i_.func_228018_at_().func_198100_s();
    RenderSystem.enableScissor(
        (int) Math.floor(vLeft * scale),
        this.field_230706_i_.func_228018_at_().func_198091_l() - (int) Math.ceil(vBottom * scale),
        (int) Math.ceil((vRight - vLeft) * scale), (int) Math.ceil((vBottom - vTop) * scale));
  }

  private void background(MatrixStack matrix, double seconds) {
    func_238467_a_(matrix, vLeft, vTop, vRight, vBottom, 0xFF000000);
    // Mode 2 leaves only the black fill; modes 0 and 1 swap which texture is the base layer and
    // which is the overlay.
    int mode = ClientPreferences.background();
    if (mode == 2) return;
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.color4f(1, 1, 1, 1);
    this.field_230706_i_.func_110434_K().func_110577_a(mode == 0 ? STARS : ALT);
    // The base layer scrolls with time and shifts by a third of the pan, giving a parallax drift
    // behind the nodes.
    func_238463_a_(matrix, vLeft, vTop, (float) (seconds * 0.7 - panX / 3), (float) (seconds * 0.35 - panY / 3),
        vRight - vLeft, vBottom - vTop, 1024, 1024);
    this.field_230706_i_.func_110434_K().func_110577_a(mode == 0 ? ALT : STARS);
    // The overlay's alpha pulses between 0.16 and 0.44; it samples half the viewport size, so it
    // is stretched twice as large and moves by a fifth of the pan.
    RenderSystem.color4f(1, 1, 1, (float) (0.30 + 0.14 * Math.sin(seconds * 0.5)));
    func_238466_a_(matrix, vLeft, vTop, vRight - vLeft, vBottom - vTop, (float) (seconds * 0.2 - panX / 5),
        (float) (seconds * 0.15 - panY / 5), (vRight - vLeft) / 2, (vBottom - vTop) / 2, 1024, 1024);
    RenderSystem.color4f(1, 1, 1, 1);
    RenderSystem.disableBlend();
  }

  // Draws an animated dotted line between the edges of two reward nodes.
  private void connection(MatrixStack matrix, RewardCatalog.Reward a, RewardCatalog.Reward b, double seconds) {
    double radius = size() / 2.0;
    double ax = x(a) + radius, ay = y(a) + radius, bx = x(b) + radius, by = y(b) + radius;
    double dx = bx - ax, dy = by - ay, length = Math.hypot(dx, dy);
    // Centres closer than one node diameter mean the nodes overlap, so no line is drawn.
    if (length < radius * 2) return;
    double ux = dx / length, uy = dy / length;
    // The line is green once the child end b is unlocked, otherwise grey.
    int color = ClientState.account.unlocked.contains(b.identifier) ? 0xFF63A77A : 0xFF727272;
    // Dots start 5 apart and shift by up to 5 pixels per second, so they appear to flow from a
    // toward b; the bounds keep them off both nodes.
    for (double d = radius + (seconds * 5) % 5; d < length - radius; d += 5) {
      // Each dot is up to three single pixels at offsets 0, 0.7 and 1.4 along the line.
      for (double step = 0; step < 2 && d + step < length - radius; step += .7) {
        int px = (int) Math.round(ax + ux * (d + step));
        int py = (int) Math.round(ay + uy * (d + step));
        func_238467_a_(matrix, px, py, px + 1, py + 1, color);
      }
    }
  }

  private void node(MatrixStack matrix, RewardCatalog.Reward r, boolean hovered) {
    // Unlocked nodes are green, purchasable ones light grey and the rest dark grey; the packed RGB
    // is split into the tint channels below.
    int color = ClientState.account.unlocked.contains(r.identifier) ? 0x2F9955
        : purchasable(r) ? 0xBFBFBF : 0x4B4B4B;
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    this.field_230706_i_.func_110434_K().func_110577_a(NODES);
    if (hovered) {
      RenderSystem.color4f(.8F, .8F, .8F, 1);
      // Hover draws a slightly larger grey copy first, so a one-pixel ring shows around the node.
      func_238466_a_(matrix, x(r) - 1, y(r) - 1, size() + 2, size() + 2, 0, 0, 32, 32, 256, 256);
    }
    RenderSystem.color4f(((color >> 16) & 255) / 255F, ((color >> 8) & 255) / 255F, (color & 255) / 255F,
        1);
    func_238466_a_(matrix, x(r), y(r), size(), size(), 0, 0, 32, 32, 256, 256);
    RenderSystem.color4f(1, 1, 1, 1);

    RenderSystem.pushMatrix();
    // The item is offset by a quarter of the node and scaled by size/32, so a 16 pixel item spans
    // the middle half of the node.
    RenderSystem.translated(x(r) + size() / 4.0, y(r) + size() / 4.0, 0.0);
    RenderSystem.scaled(size() / 32.0, size() / 32.0, 1.0);
    this.field_230707_j_.func_180450_b(icon(r), 0, 0);
    RenderSystem.popMatrix();
    RenderSystem.color4f(1, 1, 1, 1);
    RenderSystem.disableBlend();
  }

  @Override
  public void func_230430_a_(MatrixStack matrix, int mx, int my, float partial) {
    // Animation time is computed fresh each frame from the open time, so speed does not depend on
    // frame rate.
    double seconds = (System.nanoTime() - this.opened) / 1_000_000_000D;
    RewardCatalog.Reward hovered = hit(mx, my);
    scissor();
    try {
      background(matrix, seconds);
      // Lines are drawn before nodes so nodes cover their ends; each placed parent links to its
      // placed child.
      for (RewardCatalog.Reward r : ClientState.catalog.all()) if (r.placed) for (String parent : r.parents) {
        RewardCatalog.Reward p = ClientState.catalog.get(parent);
        if (p != null && p.placed) connection(matrix, p, r, seconds);
      }
      // Nodes wholly outside the viewport are skipped; the scissor clips those partly inside.
      for (RewardCatalog.Reward r : ClientState.catalog.all()) if (r.placed
          && x(r) + size() >= vLeft && x(r) <= vRight && y(r) + size() >= vTop && y(r) <= vBottom)
        node(matrix, r, r == hovered);
    } finally {
      // Scissor is cleared in finally so the frame and widgets drawn below are never clipped, even
      // if drawing throws.
      RenderSystem.disableScissor();
      RenderSystem.color4f(1, 1, 1, 1);
    }
    // Frame drawn after the scissor: dark outline, light grey border band around the viewport,
    // then white top and left edges and dark bottom and right edges for a raised look.
    func_238467_a_(matrix, left - 1, top - 1, right + 1, top + 1, 0xFF101010);
    func_238467_a_(matrix, left - 1, bottom - 1, right + 1, bottom + 1, 0xFF101010);
    func_238467_a_(matrix, left - 1, top, left + 1, bottom, 0xFF101010);
    func_238467_a_(matrix, right - 1, top, right + 1, bottom, 0xFF101010);
    func_238467_a_(matrix, left, top, right, vTop, 0xFFC6C6C6);
    func_238467_a_(matrix, left, vBottom, right, bottom, 0xFFC6C6C6);
    func_238467_a_(matrix, left, vTop, vLeft, vBottom, 0xFFC6C6C6);
    func_238467_a_(matrix, vRight, vTop, right, vBottom, 0xFFC6C6C6);
    func_238465_a_(matrix, left + 2, right - 2, top + 1, 0xFFFFFFFF);
    func_238473_b_(matrix, left + 1, top + 1, bottom - 2, 0xFFFFFFFF);
    func_238465_a_(matrix, left + 2, right - 2, bottom - 2, 0xFF555555);
    func_238473_b_(matrix, right - 2, top + 1, bottom - 2, 0xFF555555);
    field_230712_o_.func_238421_b_(matrix, text("Prestigepunkte: ", "Prestige points: ") + ClientState.account.points
            + (ClientState.enabled ? "" : text(" (AUS)", " (OFF)")), left + 4, top + 4, 0);
    long now = System.currentTimeMillis();
    String respecLabel = RespecTimer.label(ClientState.account.respecAfter, now);
    this.respec.func_238482_a_(new StringTextComponent(respecLabel));
    // The respec button widens to fit its timer label plus 10, at least 50 and at most the
    // viewport width, and stays right-aligned to the viewport edge.
    int respecWidth = Math.min(vRight - vLeft,
        Math.max(50, field_230712_o_.func_78256_a(respecLabel) + 10));
    this.respec.func_230991_b_(respecWidth);
    this.respec.field_230690_l_ = vRight - respecWidth;
    // Usable only while rewards are enabled, something is unlocked and the respec timer has run
    // out.
    this.respec.field_230693_o_ = ClientState.enabled
        && !ClientState.account.unlocked.isEmpty()
        && RespecTimer.secondsRemaining(ClientState.account.respecAfter, now) == 0;
    super.func_230430_a_(matrix, mx, my, partial);
    if (hovered != null) {
      List<IReorderingProcessor> lines = new ArrayList<>();
      for (String text : new String[] { hovered.title, "",
          RewardDescriptions.description(hovered,
              this.field_230706_i_.field_71474_y.field_74363_ab),
          text("Kosten: ", "Cost: ") + hovered.cost + text(" Prestigepunkte", " prestige points"),
          ClientState.account.unlocked.contains(hovered.identifier)
              ? text("Freigeschaltet | Rechtsklick: verkaufen (", "Unlocked | Right-click: sell (") + hovered.sellPrice + ")"
              : purchasable(hovered) ? text("Linksklick: freischalten", "Left-click: unlock") : text("Noch nicht verf\u00fcgbar", "Not available yet") })
        lines.addAll(field_230712_o_.func_238425_b_(new StringTextComponent(text),
            Math.max(80, Math.min(260, this.field_230708_k_ - 40))));
      func_238654_b_(matrix, lines, mx, my);
    }
  }

  @Override
  public boolean func_231044_a_(double x, double y, int button) {
    // Widgets get the click first, so the buttons are never treated as map presses.
    if (super.func_231044_a_(x, y, button)) return true;
    // Only left and right presses inside the viewport start a map gesture.
    if (button != 0 && button != 1 || !inside(x, y)) return false;
    this.pressed = hit(x, y);
    this.pressX = x;
    this.pressY = y;
    this.dragged = false;
    return true;
  }

  @Override
  public boolean func_231045_a_(double x, double y, int button, double dx, double dy) {
    if (button == 0 && inside(x, y)) {
      // Movement over 3 pixels from the press marks a drag; once set it stays until release, so
      // returning near the start still pans.
      if (Math.hypot(x - this.pressX, y - this.pressY) > 3) this.dragged = true;
      if (this.dragged) {
        this.panX += dx;
        this.panY += dy;
      }
      return true;
    }
    return super.func_231045_a_(x, y, button, dx, dy);
  }

  @Override
  public boolean func_231048_c_(double x, double y, int button) {
    RewardCatalog.Reward r = hit(x, y);
    // Release acts only for an undragged click that starts and ends on the same reward: left buys
    // if purchasable, right sells if enabled and unlocked; the server answers through shared
    // state.
    if (!this.dragged && r != null && r == this.pressed) {
      if (button == 0 && purchasable(r)) Network.request("buy", r.identifier);
      else if (button == 1 && ClientState.enabled
          && ClientState.account.unlocked.contains(r.identifier)) Network.request("sell", r.identifier);
    }
    this.pressed = null;
    this.dragged = false;
    return super.func_231048_c_(x, y, button);
  }

  // Zooms around the cursor position.
  @Override
  public boolean func_231043_a_(double x, double y, double delta) {
    if (inside(x, y)) {
      double next = Math.max(0.2, Math.min(2.0, this.zoom + delta * 0.08));
      // Keeps the map point under the cursor fixed: at zoom 1 to 1.08 with the cursor at 200 and
      // panX 100, panX becomes 200 − 100 × 1.08 = 92.
      this.panX = x - (x - this.panX) * next / this.zoom;
      this.panY = y - (y - this.panY) * next / this.zoom;
      this.zoom = next;
      return true;
    }
    return super.func_231043_a_(x, y, delta);
  }

  @Override
  public boolean func_231177_au__() {
    return false;
  }
}
