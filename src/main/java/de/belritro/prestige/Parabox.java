/*
 * Registers the Parabox blocks, their items and one shared tile entity that turns stored energy
 * into prestige points for its owner. Placing the block records the placer as owner and claims the
 * position in ParaboxOwners. The item refuses placement while the player holds a claim elsewhere,
 * and replacing the block with a different one releases the claim. Each server tick the tile
 * re-confirms its claim. Then, while it is active, the mod is enabled and its owner is online, it
 * asks ProducerProgress how much energy to draw and whether a payout is due. Energy enters through
 * the Forge energy capability, and owner, progress and energy are saved and restored through the
 * tile's NBT.
 */
package de.belritro.prestige;

import de.belritro.prestige.client.ClientState;

import java.util.List;
import java.util.UUID;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.PushReaction;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class Parabox {
	private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "prestige");
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "prestige");
	private static final DeferredRegister<TileEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, "prestige");

	/**
	 * Both blocks use the same Box class; only the item flag and the tile's block check tell V1
	 * and V2 apart.
	 */
	public static final RegistryObject<Block> BLOCK = BLOCKS.register("parabox", Box::new);
	public static final RegistryObject<Item> ITEM = ITEMS.register("parabox", () -> new BoxItem(BLOCK.get(), false));
	public static final RegistryObject<Block> BLOCK_V2 = BLOCKS.register("parabox_v2", Box::new);
	public static final RegistryObject<Item> ITEM_V2 = ITEMS.register("parabox_v2", () -> new BoxItem(BLOCK_V2.get(), true));

	/**
	 * One tile type serves both blocks, so BoxTile works out its V2 behaviour from its current
	 * block state.
	 */
	public static final RegistryObject<TileEntityType<BoxTile>> TILE = TILES.register("parabox",
			() -> TileEntityType.Builder.func_223042_a(BoxTile::new, BLOCK.get(), BLOCK_V2.get()).func_206865_a(null));

	/**
	 * Attaches the three deferred registers to the mod event bus; this must run before registry
	 * events fire, or the RegistryObject fields never resolve.
	 */
	static void register() {
		final IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		BLOCKS.register(bus);
		ITEMS.register(bus);
		TILES.register(bus);
	}

	private static final class Box extends Block {
		Box() {
			super(AbstractBlock.Properties.func_200950_a(Blocks.field_150339_S).func_200943_b(3.5F).func_226896_b_());
		}

		@Override
		public boolean hasTileEntity(BlockState state) {
			return true;
		}

		@Override
		public TileEntity createTileEntity(BlockState state, IBlockReader world) {
			return new BoxTile();
		}

		@Override
		public void func_180633_a(final World world, final BlockPos position, final BlockState state,
				final LivingEntity placer, final ItemStack stack) {
			// Only a server-side placement by a player sets an owner; a box placed any other way
			// stays ownerless, never ticks and refuses every player.
			if (world.field_72995_K || !(placer instanceof PlayerEntity)) return;
			if (world.func_175625_s(position) instanceof BoxTile tile) {
				tile.owner = placer.func_110124_au();
				// The claim result is not checked here, because BoxItem has already refused
				// placement when the player's claim was at another position.
				ParaboxOwners.get(world.func_73046_m())
						.claim(placer.func_110124_au(), (ServerWorld) world, position);
				tile.func_70296_d();
			}
		}

		@Override
		public void func_196243_a(final BlockState state, final World world, final BlockPos position,
				final BlockState replacement, final boolean moving) {
			// Only a change to a different block releases the claim, so state changes within the
			// same block keep it; the tile is read before the super call runs.
			if (state.func_177230_c() != replacement.func_177230_c() && world instanceof ServerWorld
					&& world.func_175625_s(position) instanceof BoxTile tile && tile.owner != null) {
				ParaboxOwners.get(world.func_73046_m())
						.release(tile.owner, (ServerWorld) world, position);
			}
			super.func_196243_a(state, world, position, replacement, moving);
		}

		@Override
		public PushReaction func_149656_h(BlockState state) {
			// Refusing piston movement keeps the tile at the position its claim key was built
			// from.
			return PushReaction.BLOCK;
		}

		@Override
		public ActionResultType func_225533_a_(BlockState state, World world, BlockPos position, PlayerEntity player,
				Hand hand, BlockRayTraceResult hit) {
			if (!world.field_72995_K && world.func_175625_s(position) instanceof BoxTile box) {
				// Only the owner, or a player passing the level-2 check, may use the box; an
				// ownerless box refuses everyone.
				if (box.owner == null || (!box.owner.equals(player.func_110124_au()) && !player.func_211513_k(2))) {
					player.func_146105_b(new StringTextComponent("Parabox gehört einem anderen Spieler."), true);
					return ActionResultType.SUCCESS;
				}
				// When this player flag is set, the box is switched on or off and marked for
				// saving; the status message is shown either way.
				if (player.func_225608_bj_()) {
					box.active = !box.active;
					box.func_70296_d();
				}
				// Progress is shown as seconds against the target: with 2400 ticks and 10 minutes
				// it reads 120 / 600 s.
				player.func_146105_b(new StringTextComponent("Parabox: " + (box.active ? "AN" : "AUS") + " | "
						+ box.energy.getEnergyStored() + " FE | "
						+ (box.progress.ticks / 20) + " / " + box.minutes() * 60 + " s"
						+ " | Nur bei Online-Besitzer und Energie"), false);
			}
			return ActionResultType.func_233537_a_(world.field_72995_K);
		}
	}

	private static final class BoxItem extends BlockItem {
		private final boolean v2;

		BoxItem(final Block block, final boolean v2) {
			super(block, new Properties().func_200916_a(ItemGroup.field_78028_d));
			this.v2 = v2;
		}

		@Override
		public ActionResultType func_195942_a(final BlockItemUseContext context) {
			final PlayerEntity player = context.func_195999_j();
			// The check runs only on the server with a known player, and available may drop a
			// stale claim before it answers.
			if (context.func_195991_k() instanceof ServerWorld && player != null && !ParaboxOwners
					.get(context.func_195991_k().func_73046_m())
					.available(player.func_110124_au(), (ServerWorld) context.func_195991_k(),
							context.func_195995_a())) {
				player.func_146105_b(new StringTextComponent("Du kannst nur eine Parabox gleichzeitig platzieren.")
						.func_240699_a_(TextFormatting.RED), false);
				return ActionResultType.FAIL;
			}
			return super.func_195942_a(context);
		}

		@Override
		public void func_77624_a(final ItemStack stack, final World world,
				final List<ITextComponent> tooltip, final ITooltipFlag flags) {
			super.func_77624_a(stack, world, tooltip, flags);
			final boolean german = RewardDescriptions.german(
					Minecraft.func_71410_x().field_71474_y.field_74363_ab);
			// The values come from ClientState because the tooltip is built on the client; V1
			// always pays one point, matching the tile's points().
			final int rate = v2 ? ClientState.paraboxV2EnergyPerTick : ClientState.paraboxEnergyPerTick;
			final int minutes = v2 ? ClientState.paraboxV2Minutes : ClientState.paraboxMinutes;
			final int points = v2 ? ClientState.paraboxV2Points : 1;
			tooltip.add(new StringTextComponent((german ? "Volle Geschwindigkeit: " : "Full speed: ")
					+ rate + " FE/t").func_240699_a_(TextFormatting.GRAY));
			tooltip.add(new StringTextComponent(points + (german ? " Prestigepunkt(e) alle "
					: " prestige point(s) every ") + minutes + (german ? " Minuten" : " minutes"))
					.func_240699_a_(TextFormatting.GRAY));
			tooltip.add(new StringTextComponent(german ? "Weniger Energie = langsamerer Fortschritt."
					: "Less power = slower progress.").func_240699_a_(TextFormatting.GRAY));
			tooltip.add(new StringTextComponent(german ? "Nur während du online bist."
					: "Only while you are online.").func_240699_a_(TextFormatting.GOLD));
			tooltip.add(new StringTextComponent(german
					? "Maximal eine Parabox pro Spieler (V1 und V2 zusammen)."
					: "Maximum one Parabox per player (V1 and V2 combined).")
					.func_240699_a_(TextFormatting.DARK_GRAY));
		}
	}

	/**
	 * owner stays null until a player places the block; active starts true and, like progress and
	 * energy, is restored from NBT on load.
	 */
	public static final class BoxTile extends TileEntity implements ITickableTileEntity {
		UUID owner;
		boolean active = true;
		final ProducerProgress progress = new ProducerProgress();
		final BoxEnergy energy = new BoxEnergy();
		/**
		 * Rebuilt in reviveCaps because invalidate leaves this optional permanently empty.
		 */
		private LazyOptional<IEnergyStorage> capability = LazyOptional.of(() -> energy);

		public BoxTile() {
			super(TILE.get());
		}

		public UUID owner() {
			return owner;
		}

		/**
		 * V1 and V2 share this class, so the variant is read from the block the tile sits in, and
		 * the settings are looked up again on every call.
		 */
		private boolean v2() {
			return func_195044_w().func_177230_c() == BLOCK_V2.get();
		}

		private int minutes() {
			return v2() ? PrestigeMod.settings.paraboxV2Minutes : PrestigeMod.settings.paraboxMinutes;
		}

		private int rate() {
			return v2() ? PrestigeMod.settings.paraboxV2EnergyPerTick : PrestigeMod.settings.paraboxEnergyPerTick;
		}

		private int points() {
			return v2() ? PrestigeMod.settings.paraboxV2Points : 1;
		}

		public long progressTicks() {
			return progress.ticks;
		}

		@Override
		public void func_73660_a() {
			// An ownerless box, or one outside a server world, does nothing.
			if (!(field_145850_b instanceof ServerWorld) || owner == null) return;
			// If the owner's claim is held by another position, this box stays idle; otherwise
			// claiming again keeps the registry pointing here.
			if (!ParaboxOwners.get(field_145850_b.func_73046_m())
					.claim(owner, (ServerWorld) field_145850_b, field_174879_c)) return;
			// V2 also needs the owner to hold the parabox_two reward.
			if (!active || !PrestigeMod.enabled() || v2() && !PrestigeMod.hasReward(owner, "parabox_two")) return;

			final ServerPlayerEntity player = field_145850_b.func_73046_m().func_184103_al()
					.func_177451_a(owner);
			// The owner must be online; the player lookup returns null for anyone not connected.
			if (player == null) return;

			// The target converts minutes to ticks at 1200 per minute, so 10 minutes needs 12000
			// ticks of progress.
			final ProducerProgress.Step step = progress.step(field_145850_b.func_82737_E(), true,
					energy.getEnergyStored(), rate(), minutes() * 1200L);
			// The drawn amount is subtracted directly; the stored energy was passed to step as its
			// budget.
			energy.consume(step.consumed);
			if (step.consumed > 0 || step.payout || rate() == 0) func_70296_d();
			if (step.payout) {
				PrestigeMod.add(owner, points());
				player.func_146105_b(new StringTextComponent(
						(v2() ? "Parabox V2: +" : "Parabox: +") + points()
								+ " Prestigepunkt(e)"), false);
			}
		}

		@Override
		public void onLoad() {
			super.onLoad();
			// Re-registers the claim when the tile loads, so the registry matches the boxes that
			// exist in the world.
			if (field_145850_b instanceof ServerWorld && owner != null)
				ParaboxOwners.get(field_145850_b.func_73046_m())
						.claim(owner, (ServerWorld) field_145850_b, field_174879_c);
		}

		@Override
		public void func_230337_a_(BlockState state, CompoundNBT tag) {
			super.func_230337_a_(state, tag);
			// A missing Active tag means active, matching the field default; missing numbers read
			// as zero, and negative ones are clamped to zero.
			owner = tag.func_186855_b("Owner") ? tag.func_186857_a("Owner") : null;
			active = !tag.func_74764_b("Active") || tag.func_74767_n("Active");
			progress.ticks = Math.max(0, tag.func_74763_f("Progress"));
			progress.energyRemainder = Math.max(0, tag.func_74763_f("EnergyRemainder"));
			progress.energyRate = Math.max(0, tag.func_74762_e("EnergyRate"));
			// The remainder is kept below the saved rate: a remainder of 250 with a rate of 100
			// becomes 50, and a zero rate drops it.
			if (progress.energyRate > 0) progress.energyRemainder %= progress.energyRate;
			else progress.energyRemainder = 0;
			// restore clamps the saved amount into the current capacity setting.
			energy.restore(tag.func_74762_e("Energy"));
		}

		@Override
		public CompoundNBT func_189515_b(CompoundNBT tag) {
			super.func_189515_b(tag);
			if (owner != null) tag.func_186854_a("Owner", owner);
			tag.func_74757_a("Active", active);
			tag.func_74772_a("Progress", progress.ticks);
			tag.func_74772_a("EnergyRemainder", progress.energyRemainder);
			tag.func_74768_a("EnergyRate", progress.energyRate);
			tag.func_74768_a("Energy", energy.getEnergyStored());
			return tag;
		}

		@Override
		public <T> LazyOptional<T> getCapability(final Capability<T> cap, final Direction side) {
			// Only the energy capability is exposed here; other capabilities go to the base class.
			return cap == CapabilityEnergy.ENERGY ? capability.cast() : super.getCapability(cap, side);
		}

		@Override
		public void invalidateCaps() {
			super.invalidateCaps();
			capability.invalidate();
		}

		@Override
		public void reviveCaps() {
			super.reviveCaps();
			capability = LazyOptional.of(() -> energy);
		}

		/**
		 * The capacity given to the constructor is overridden by the setting, and receive limits
		 * are applied in receiveEnergy. The zero extract limit keeps the base class from handing
		 * energy out.
		 */
		private final class BoxEnergy extends EnergyStorage {
			BoxEnergy() {
				super(200000, Integer.MAX_VALUE, 0);
			}

			void restore(final int amount) {
				energy = Math.max(0, Math.min(amount, PrestigeMod.settings.paraboxEnergyCapacity));
			}

			void consume(final int amount) {
				energy -= amount;
			}

			@Override
			public int getMaxEnergyStored() {
				return PrestigeMod.settings.paraboxEnergyCapacity;
			}

			@Override
			public int receiveEnergy(final int maxReceive, final boolean simulate) {
				// Accepts no more than the free space: with capacity 100000, 99000 stored and an
				// offer of 5000, it takes 1000. The max with zero covers stored energy above a
				// lowered capacity.
				final int accepted = Math.max(0, Math.min(maxReceive, getMaxEnergyStored() - energy));
				if (!simulate && accepted > 0) {
					energy += accepted;
					// Only real, non-zero transfers mark the tile for saving.
					BoxTile.this.func_70296_d();
				}
				return accepted;
			}
		}
	}
}
