import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

// The game and UI state: dialogs, cursors, pages and tooltips; reads the server's lines.
public final class GameState {

	public static String loadingTitle = "";
	public static String loadingText = "";
	String[] messageLines;
	int dialogType;
	int countdown;
	String[] optionLabels;
	byte selectedOption;
	short selectedIndex;
	// the look of the character drawn: sect, sprite set, colour, skin, effect
	byte[] spriteParams = new byte[5];
	// the grids of shop, storage and trade: cursor, the bag's items and capacity
	byte cursorRow;
	byte cursorCol;
	ShopItem[] bagItems = new ShopItem[0];
	int bagCapacity;
	// the hero's skills, as the bag's items, for the item chooser
	ShopItem[] skills = new ShopItem[0];
	ChatTab page = new ChatTab();
	// the choice grid the server opens over a page
	ChatTab choices = new ChatTab();
	// the shop or storage grid: its type, and each item's id, icon group, icon index, grade, state,
	// effect level, price (amount in storage) and description
	int shopType;
	int[] itemIds = new int[0];
	int[] itemIconGroups;
	int[] itemIconIds;
	int[] itemGrades;
	int[] itemStates;
	int[] itemEffectLevels;
	int[] itemValues;
	String[] itemInfos;
	int selectedShopIndex;
	int refreshCost;
	int refreshCount;
	int refreshTotal;
	// money: silver, gold, bound gold, badges
	int silver;
	int ingots;
	int lockedIngots;
	int badges;
	// the amount dialog
	String title = "";
	int amount;
	int maxAmount;
	// the trade: lock state (units mine, tens the partner's), the partner, money (mine, theirs, then
	// the second kind of each) and the six items of each side
	int tradeLockState;
	String tradePartnerName = "";
	int[] tradeMoney = new int[4];
	/**
	 * All 12 are refilled by each TRADE message; slots it does not list read as zero.
	 */
	int[] tradeItemIds = new int[12];
	int[] tradeItemCounts = new int[12];
	int[] tradeItemIconGroups = new int[12];
	int[] tradeItemIconIds = new int[12];
	String[] tradeItemInfo = new String[12];
	PanelState panelState = new PanelState();
	// the item chooser of the auto and shortcut settings: 0 shut, else skillMenu[pickMode - 1]
	int pickMode;
	short selectedColumn;
	// a message of the game's own, closed without answering the server
	boolean localMessage;
	// the forge screens' slots: level (0 empty, -1 not yet drilled), icon group and index, text,
	// description, silver cost; and the selected one's figures
	int[] slotLevels = new int[9];
	int[] slotIconGroups = new int[9];
	int[] slotIconIds = new int[9];
	String[] slotValues = new String[16];
	String[] slotLabels = new String[9];
	int[] slotCosts = new int[9];
	String detailText = "";
	int stoneCount;
	int charmCount;
	int enhancePercent;
	int costAmount;
	String effectValue = "";
	String effectText = "";
	// the spirit: its name, its skills (icon index, grade), points (0 left, then those the player added to
	// the four stats), its own four stats and the points added as drawn, rates and costs of its rows, the
	// aptitude's figures, and the item (the spirit), material and catalyst of its growth and aptitude
	String[] spiritName = { "" };
	int[] spiritSkillIcons = new int[7];
	int[] spiritSkillGrades = new int[7];
	/**
	 * Index 0 is points left; 1 to 4 are points added, reset to 0 by each SPIRIT message.
	 */
	int[] points = new int[5];
	short[] spiritStats = new short[4];
	short[] spiritAdded = new short[4];
	Vector spiritItems = new Vector();
	String[] rates = new String[10];
	int[] costs = new int[10];
	int materialCount;
	int catalystCount;
	boolean hasCatalyst;
	int successRate;
	int silverCost;
	String appraisal = "";
	int effectMin;
	int effectMax;
	int bonusMin;
	int bonusMax;
	// the options popup of a screen
	String[] popupOptions;
	int popupIndex;
	// the mail: subject, recipient or sender, the attached item's name; the body and its scroll;
	// the money and the item attached; the row in focus
	String[] texts = new String[16];
	String[] bodyLines = new String[0];
	int bodyLineIndex;
	byte bodyScroll;
	int[] mailSilver = new int[1];
	int[] attachedItemCounts = new int[1];
	int[] attachedItemGroups = new int[1];
	int[] attachedItemIconIds = new int[1];
	int[] attachedItemAmounts = new int[1];
	byte focusedRow;
	// the appearance preview: the direction both face, the previewed parts and pet
	int facing;
	byte[] previewParts = new byte[4];
	int previewPetId;
	// the lucky draw: the slots drawn, and the prizes of the others in ring order
	int drawnCount;
	boolean[] drawnSlots = new boolean[8];
	Vector prizes = new Vector();
	// the reward store: its level tab, and the cursor's slot in the row
	int rewardTab;
	byte rewardIndex;
	// the bag, as the server last sent it
	ChatTab bag;
	// the 2×8 quick slots: count (0 empty), type (-1 a function key, 4 a skill, else an icon group), id, amount,
	// name and description
	byte[] shortcutCounts = new byte[16];
	byte[] shortcutTypes = new byte[16];
	int[] shortcutIds = new int[16];
	int[] shortcutAmounts = new int[16];
	String[] shortcutNames = new String[16];
	String[] shortcutInfos = new String[16];
	int[] slotCooldown = new int[16];
	int[] slotCooldownMax = new int[16];
	AudioControl autoPlay = new AudioControl();
	// the team
	int memberCount;
	String[] memberNames;
	int[] memberHp;
	int[] memberMaxHp;
	int[] memberMp;
	int[] memberMaxMp;
	int[] memberLevels;
	Vector groundItems = new Vector();
	// the speech bubble: its lines, and whether framed in the upper third
	String[] lines;
	boolean framed;
	String hint = "";
	// the game menu
	String[] menuOptions;
	int menuIndex;
	ChatLog chatLog = new ChatLog();
	// the emoticon picker's cursor
	int emoticon;
	// the team's loot mode, one of GameTextResources.lootModes
	int allocationMode;
	// the information page
	String infoTitle = "";
	String[] infoLines;
	int infoOffset;
	byte infoScroll;
	// the password typed for this login; LoginData keeps it only when it is remembered
	String password = LoginData.password;
	// the screens under this one, each with the page it showed
	private final Vector shown = new Vector();
	/**
	 * The page of the screen now on show, pushed with it when another screen opens.
	 */
	private ChatTab shownPage = page;

	// a message is a code, then fields split at '&'; a list field is split at ';'
	synchronized void handleMessage(String line) {
		// E.g. "HINT&Go north" gives {"HINT", "Go north"}. A missing field or a bad number throws
		// out to GameClient, which drops the line, but fields already stored stay changed.
		String[] fields = TextUtil.split(line, '&');
		String code = fields[0];
		if (code.equals("LOAD")) {
			loadingTitle = fields[1];
			loadingText = fields[2];
			open(GameCanvas.LOADING);
		} else if (code.equals("MSG")) {
			dialogType = Integer.parseInt(fields[1]);
			// Seconds to frames: 3 s at 100 ms gives 30.
			countdown = Integer.parseInt(fields[2]) * 1000 / GameCanvas.frameMillis;
			localMessage = false;
			// A ';' in the text is a line break.
			messageLines = TextUtil.wrap(fields[3].replace(';', '\n'), GameCanvas.width - 140);
			open(GameCanvas.CONFIRM);
		} else if (code.equals("SEL")) {
			messageLines = TextUtil.split(fields[1], ';');
			optionLabels = TextUtil.split(fields[2], ';');
			selectedOption = 0;
			open(GameCanvas.SELECTION);
		} else if (code.equals("OPT")) {
			// over the bag the choices lock it; else they open the choice grid
			ChatTab tab = GameCanvas.state == GameCanvas.BAG ? page : choices;
			tab.entries = readItems(fields[1]);
			tab.selectedOption = 0;
			tab.locked = true;
			open(GameCanvas.state == GameCanvas.BAG ? GameCanvas.BAG : GameCanvas.OPTIONS);
		} else if (code.equals("LIST")) {
			// column headers and side tabs, each empty for none, then the entries
			page = newPage();
			page.title = fields[1];
			page.columns = fields[2].length() == 0 ? null : TextUtil.split(fields[2], ';');
			page.tabs = fields[3].length() == 0 ? null : TextUtil.split(fields[3], ';');
			// The entries are the rest of the line after the 4th '&', so an entry may itself hold
			// '&' (see ChatTab.keyFor).
			page.entries = readEntries(after(line, '&', 4));
			open(GameCanvas.LIST);
		} else if (code.equals("ROLES")) {
			readRoles(TextUtil.split(fields[1], ';'));
			open(GameCanvas.ROLES);
		} else if (code.equals("SLOTS")) {
			String[] records = TextUtil.split(fields[1], ';');
			// At most 16 slots. Slots the message leaves out keep their old values.
			for (int i = 0; i < records.length && i < 16; i++) {
				String[] slot = TextUtil.split(records[i], ',');
				shortcutCounts[i] = Byte.parseByte(slot[0]);
				shortcutTypes[i] = Byte.parseByte(slot[1]);
				shortcutIds[i] = Integer.parseInt(slot[2]);
				shortcutAmounts[i] = Integer.parseInt(slot[3]);
				// The cooldown and its full length both restart, in frames.
				slotCooldown[i] = slotCooldownMax[i] = Integer.parseInt(slot[4]) * 1000 / GameCanvas.frameMillis;
				// The name and info are read only when all seven fields are there; otherwise both
				// become "".
				shortcutNames[i] = slot.length > 6 ? slot[5] : "";
				shortcutInfos[i] = slot.length > 6 ? slot[6] : "";
			}
		} else if (code.equals("TEAM")) {
			// list() makes an empty field mean no members rather than one empty record.
			String[] records = list(fields[1]);
			memberCount = records.length;
			memberNames = new String[records.length];
			memberLevels = new int[records.length];
			memberHp = new int[records.length];
			memberMaxHp = new int[records.length];
			memberMp = new int[records.length];
			memberMaxMp = new int[records.length];
			for (int i = 0; i < records.length; i++) {
				String[] memberFields = TextUtil.split(records[i], ',');
				memberNames[i] = memberFields[0];
				memberLevels[i] = Integer.parseInt(memberFields[1]);
				memberHp[i] = Integer.parseInt(memberFields[2]);
				memberMaxHp[i] = Integer.parseInt(memberFields[3]);
				memberMp[i] = Integer.parseInt(memberFields[4]);
				memberMaxMp[i] = Integer.parseInt(memberFields[5]);
			}
		} else if (code.equals("MAP")) {
			GameCanvas.map.id = Integer.parseInt(fields[1]);
			GameCanvas.map.columns = Integer.parseInt(fields[2]);
			GameCanvas.map.rows = Integer.parseInt(fields[3]);
			String[] records = list(fields[4]);
			GameCanvas.map.markerCount = records.length;
			GameCanvas.map.markers = new int[records.length];
			for (int i = 0; i < records.length; i++)
				GameCanvas.map.markers[i] = Integer.parseInt(records[i]);
			// the map loaded brings back the screen under the loading screen
			if (GameCanvas.state == GameCanvas.LOADING)
				closeDialog();
		} else if (code.equals("NPCS")) {
			String[] records = TextUtil.split(fields[1], ';');
			// Both arrays are replaced whole, index for index.
			GameCanvas.npcs = new EquipSlot[records.length];
			GameCanvas.npcPortraits = new ItemIcon[records.length];
			for (int i = 0; i < records.length; i++) {
				String[] n = TextUtil.split(records[i], ',');
				GameCanvas.npcs[i] = new EquipSlot();
				GameCanvas.npcs[i].name = n[0];
				GameCanvas.npcs[i].tileIndex = Integer.parseInt(n[1]);
				GameCanvas.npcs[i].kind = Integer.parseInt(n[2]);
				// an NPC's portrait: its icon stands for the art, which is not here
				GameCanvas.npcPortraits[i] = new ItemIcon(GameCanvas.getImage(0, 3 + GameCanvas.npcs[i].kind));
			}
		} else if (code.equals("MONSTERS")) {
			String[] records = TextUtil.split(fields[1], ';');
			MonsterList.monsters = new MonsterList[records.length];
			for (int i = 0; i < records.length; i++)
				readCharacter(MonsterList.monsters[i] = new MonsterList(), TextUtil.split(records[i], ','), 0);
		} else if (code.equals("PLAYERS")) {
			String[] records = TextUtil.split(fields[1], ';');
			// Cleared and refilled, so players not listed disappear.
			GameCanvas.players.clear();
			for (int i = 0; i < records.length; i++) {
				String[] p = TextUtil.split(records[i], ',');
				PlayerPanel other = new PlayerPanel();
				// Skip 1: p[0] is the id used as key, and the name is p[1]. A repeated id keeps
				// the later record.
				readCharacter(other, p, 1);
				GameCanvas.players.put(p[0], other);
			}
		} else if (code.equals("OBJECTS")) {
			// the objects lying on the map, each "id,name"
			String[] records = list(fields[1]);
			// Replaced whole on each message.
			groundItems.removeAllElements();
			for (int i = 0; i < records.length; i++) {
				String[] objectFields = TextUtil.split(records[i], ',');
				GameObject item = new GameObject();
				item.id = Integer.parseInt(objectFields[0]);
				item.name = objectFields[1];
				groundItems.addElement(item);
			}
		} else if (code.equals("TARGET")) {
			TargetInfo.mode = Integer.parseInt(fields[1]);
			TargetInfo.index = Integer.parseInt(fields[2]);
		} else if (code.equals("SAY")) {
			// Only "1" frames it.
			framed = fields[1].equals("1");
			GameCanvas.speechTimer = Integer.parseInt(fields[2]) * 1000 / GameCanvas.frameMillis;
			lines = TextUtil.split(fields[3], ';');
		} else if (code.equals("CHAT")) {
			// into its channel and into channel 0, that holds them all
			int channel = Integer.parseInt(fields[1]);
			ChatGroup message = new ChatGroup(TextUtil.wrap(fields[2], GameCanvas.width - 200));
			// A channel outside chatChannels throws, and the line is dropped.
			chatLog.messages[channel].addElement(message);
			// A channel-0 message is stored once, not twice.
			if (channel != 0)
				chatLog.messages[0].addElement(message);
		} else if (code.equals("INFO")) {
			infoTitle = fields[1];
			infoLines = TextUtil.wrap(fields[2], GameCanvas.width - 60);
			infoOffset = 0;
			GameCanvas.infoReady = true;
			open(GameCanvas.INFO);
		} else if (code.equals("MENU")) {
			// a menu of the server's: in the grid form, under its title
			GameCanvas.menuTitle = fields[1];
			menuOptions = TextUtil.split(fields[2], ';');
			menuIndex = 0;
			open(GameCanvas.MENU);
		} else if (code.equals("MONEY")) {
			silver = Integer.parseInt(fields[1]);
			ingots = Integer.parseInt(fields[2]);
			lockedIngots = Integer.parseInt(fields[3]);
			badges = Integer.parseInt(fields[4]);
		} else if (code.equals("ITEMS") || code.equals("SKILLS")) {
			// the bag's capacity slots, the free ones empty, or the hero's skills that the item chooser lists
			boolean inBag = code.equals("ITEMS");
			// ITEMS: fields[1] is the capacity and fields[2] the list. SKILLS: fields[1] is the
			// list.
			String[] records = list(fields[inBag ? 2 : 1]);
			// The bag's array is as long as its capacity. Slots past the records stay blank
			// ShopItems, with itemId 0, which countItems treats as free.
			ShopItem[] items = new ShopItem[inBag ? Integer.parseInt(fields[1]) : records.length];
			for (int i = 0; i < items.length; i++)
				items[i] = new ShopItem();
			// Stored before the records are read, so a bad record leaves the new array partly
			// filled.
			if (inBag) {
				bagCapacity = items.length;
				bagItems = items;
			} else {
				skills = items;
			}
			for (int i = 0; i < records.length; i++) {
				String[] entryFields = TextUtil.split(records[i], ',');
				ShopItem item = items[i];
				item.itemId = Integer.parseInt(entryFields[0]);
				item.uniqueId = Integer.parseInt(entryFields[1]);
				item.quantity = Integer.parseInt(entryFields[2]);
				item.kind = Integer.parseInt(entryFields[3]);
				item.quality = Integer.parseInt(entryFields[4]);
				item.iconId = Integer.parseInt(entryFields[5]);
				item.level = Integer.parseInt(entryFields[6]);
				item.price = Integer.parseInt(entryFields[7]);
				item.name = entryFields[8];
				item.description = entryFields[9];
			}
		} else if (code.equals("SHOP") || code.equals("STORAGE")) {
			boolean shop = code.equals("SHOP");
			// Storage has no type and reads as 0.
			shopType = shop ? Integer.parseInt(fields[1]) : 0;
			readGrid(TextUtil.split(fields[shop ? 2 : 1], ';'));
			// The refresh figures come only with six fields; otherwise they keep their last
			// values.
			if (fields.length > 5) {
				refreshCost = Integer.parseInt(fields[3]);
				refreshCount = Integer.parseInt(fields[4]);
				refreshTotal = Integer.parseInt(fields[5]);
			}
			// The cursor goes home each time a grid arrives.
			cursorRow = 0;
			cursorCol = 0;
			open(shop ? GameCanvas.SHOP : GameCanvas.STORAGE);
		} else if (code.equals("TRADE")) {
			tradePartnerName = fields[1];
			tradeLockState = Integer.parseInt(fields[2]);
			String[] money = TextUtil.split(fields[3], ';');
			for (int i = 0; i < 4; i++)
				tradeMoney[i] = Integer.parseInt(money[i]);
			String[] records = list(fields[4]);
			for (int i = 0; i < 12; i++) {
				// The padding record's fifth field is empty, so a missing slot reads as zeros with
				// no info.
				String[] entryFields = TextUtil.split(i < records.length ? records[i] : "0,0,0,0,", ',');
				tradeItemIds[i] = Integer.parseInt(entryFields[0]);
				tradeItemCounts[i] = Integer.parseInt(entryFields[1]);
				tradeItemIconGroups[i] = Integer.parseInt(entryFields[2]);
				tradeItemIconIds[i] = Integer.parseInt(entryFields[3]);
				tradeItemInfo[i] = entryFields[4];
			}
			// A refresh while trading keeps the cursor; a fresh trade starts it at 0, 0.
			if (GameCanvas.state != GameCanvas.TRADE)
				cursorRow = cursorCol = 0;
			GameCanvas.waiting = false;
			open(GameCanvas.TRADE);
		} else if (code.equals("STATS")) {
			String[] base = TextUtil.split(fields[1], ';');
			String[] attributes = TextUtil.split(fields[3], ';');
			String[] bonuses = TextUtil.split(fields[4], ';');
			// One loop fills all three: 4 base stats, 5 attributes and 6 bonuses.
			for (int i = 0; i < 6; i++) {
				if (i < 4)
					MenuState.baseStats[i] = Short.parseShort(base[i]);
				if (i < 5)
					MenuState.attributes[i] = Integer.parseInt(attributes[i]);
				MenuState.bonuses[i] = Integer.parseInt(bonuses[i]);
			}
			// Index 4 holds the points left, from fields[2]; indexes 0 to 3, the points added,
			// start at 0.
			MenuState.addedStats = new short[] { 0, 0, 0, 0, Short.parseShort(fields[2]) };
		} else if (code.equals("INSPECT")) {
			// another player's equipment, then its information text
			page = new ChatTab();
			page.title = fields[1];
			page.entries.addElement(readEntry(fields[2]));
			page.slots = readItems(after(line, '&', 3));
			open(GameCanvas.INSPECT);
		} else if (code.equals("GACHA")) {
			GameCanvas.gachaDone = fields[1].equals("1");
			drawnSlots = new boolean[8];
			String[] drawn = list(fields[2]);
			for (int i = 0; i < drawn.length; i++)
				drawnSlots[Integer.parseInt(drawn[i])] = true;
			drawnCount = drawn.length;
			prizes = readItems(fields[3]);
			open(GameCanvas.GACHA);
		} else if (code.equals("REWARDS")) {
			rewardTab = Integer.parseInt(fields[1]);
			open(GameCanvas.REWARDS);
		} else if (code.equals("MAIL")) {
			// a mail received: sender, subject, body, money, then the item attached as "amount,group,id,name"
			texts[1] = fields[1];
			texts[0] = fields[2];
			// Wrap width: 640 × 3 / 4 − 90 = 390.
			bodyLines = TextUtil.wrap(fields[3], GameCanvas.width * 3 / 4 - 90);
			mailSilver[0] = Integer.parseInt(fields[4]);
			String[] item = TextUtil.split(fields[5], ',');
			attachedItemCounts[0] = attachedItemAmounts[0] = Integer.parseInt(item[0]);
			attachedItemGroups[0] = Integer.parseInt(item[1]);
			attachedItemIconIds[0] = Integer.parseInt(item[2]);
			texts[3] = item[3];
			// MAIL_READ keeps the texts just stored; only MAIL blanks them.
			openMail(GameCanvas.MAIL_READ);
		} else if (code.equals("PREVIEW")) {
			GameCanvas.hero.petId = Integer.parseInt(fields[1]);
			GameCanvas.hero.parts = readParts(fields[2]);
			previewPetId = Integer.parseInt(fields[3]);
			previewParts = readParts(fields[4]);
			open(GameCanvas.PREVIEW);
		} else if (code.equals("FORGE")) {
			// a forge screen: 0 inlay, 1 tempering, 2 enhancing, 3 advancing, 4 refining; its slots, then the
			// selected one's cost, rate and effect
			int[] screens = { GameCanvas.INLAY, GameCanvas.TEMPER, GameCanvas.ENHANCE, GameCanvas.ADVANCE, GameCanvas.REFINE };
			String[] records = TextUtil.split(fields[2], ';');
			for (int i = 0; i < 9; i++) {
				// The padding is level 0 with empty texts, so a missing slot shows its hint.
				String[] entryFields = TextUtil.split(i < records.length ? records[i] : "0,0,0,,,0", ',');
				slotLevels[i] = Integer.parseInt(entryFields[0]);
				slotIconGroups[i] = Integer.parseInt(entryFields[1]);
				slotIconIds[i] = Integer.parseInt(entryFields[2]);
				slotValues[i] = entryFields[3];
				slotLabels[i] = entryFields[4];
				slotCosts[i] = Integer.parseInt(entryFields[5]);
			}
			costAmount = Integer.parseInt(fields[3]);
			enhancePercent = Integer.parseInt(fields[4]);
			effectValue = effectText = fields[5];
			// Only enhancing sends these two; other forge screens keep the last counts.
			if (fields.length > 7) {
				// enhancing: the stones and the charms held
				stoneCount = Integer.parseInt(fields[6]);
				charmCount = Integer.parseInt(fields[7]);
			}
			selectedIndex = 0;
			GameCanvas.popupShown = false;
			// fields[1] picks the screen from 0 to 4, after every other field has been stored.
			open(screens[Integer.parseInt(fields[1])]);
		} else if (code.equals("SPIRIT")) {
			// the spirit: 0 attributes, 1 growth, 2 aptitude; name, skills, points, rates, costs, then the aptitude's figures
			int[] screens = { GameCanvas.SPIRIT, GameCanvas.GROWTH, GameCanvas.APTITUDE };
			spiritName[0] = fields[2];
			String[] skills = TextUtil.split(fields[3], ';');
			for (int i = 0; i < 7; i++) {
				String[] entryFields = TextUtil.split(i < skills.length ? skills[i] : "0,0", ',');
				spiritSkillIcons[i] = Integer.parseInt(entryFields[0]);
				spiritSkillGrades[i] = Integer.parseInt(entryFields[1]);
			}
			String[] p = TextUtil.split(fields[4], ';');
			// A new points array: points left from p[0], and the added points cleared.
			points = new int[] { Integer.parseInt(p[0]), 0, 0, 0, 0 };
			for (int i = 0; i < 4; i++)
				spiritStats[i] = Short.parseShort(p[i + 1]);
			rates = TextUtil.split(fields[5], ';');
			String[] costTexts = TextUtil.split(fields[6], ';');
			// At most 10 costs. Costs past those sent keep their old values.
			for (int i = 0; i < costTexts.length && i < 10; i++)
				costs[i] = Integer.parseInt(costTexts[i]);
			String[] aptitudeFigures = TextUtil.split(fields[7], ';');
			materialCount = Integer.parseInt(aptitudeFigures[0]);
			catalystCount = Integer.parseInt(aptitudeFigures[1]);
			hasCatalyst = aptitudeFigures[2].equals("1");
			successRate = Integer.parseInt(aptitudeFigures[3]);
			silverCost = Integer.parseInt(aptitudeFigures[4]);
			appraisal = aptitudeFigures[5];
			effectMin = Integer.parseInt(aptitudeFigures[6]);
			effectMax = Integer.parseInt(aptitudeFigures[7]);
			bonusMin = Integer.parseInt(aptitudeFigures[8]);
			bonusMax = Integer.parseInt(aptitudeFigures[9]);
			spiritItems = readItems(fields[8]);
			MenuState.selectedIndex = 0;
			GameCanvas.popupShown = false;
			open(screens[Integer.parseInt(fields[1])]);
		} else if (code.equals("AUTO")) {
			// the auto settings: item slots "amount,icon,name", monsters "name,on", option values
			String[] items = TextUtil.split(fields[1], ';');
			for (int i = 0; i < 4; i++) {
				String[] entryFields = TextUtil.split(i < items.length ? items[i] : "0,0,", ',');
				autoPlay.itemCounts[i] = Integer.parseInt(entryFields[0]);
				autoPlay.itemIcons[i] = Integer.parseInt(entryFields[1]);
				autoPlay.itemNames[i] = entryFields[2];
			}
			String[] targets = list(fields[2]);
			autoPlay.targetNames = new String[targets.length];
			autoPlay.targetEnabled = new boolean[targets.length];
			for (int i = 0; i < targets.length; i++) {
				String[] entryFields = TextUtil.split(targets[i], ',');
				autoPlay.targetNames[i] = entryFields[0];
				autoPlay.targetEnabled[i] = entryFields[1].equals("1");
			}
			// Recomputed with the monsters: 5 + 2 + monsters + options rows.
			autoPlay.rowCount = 5 + 2 + targets.length + GameTextResources.autoOptions.length;
			String[] values = TextUtil.split(fields[3], ';');
			// Extra values are ignored; missing ones keep their old values.
			for (int i = 0; i < values.length && i < autoPlay.optionValues.length; i++)
				autoPlay.optionValues[i] = Integer.parseInt(values[i]);
		} else if (code.equals("POPUP")) {
			// the options of the screen on show, live where it draws them: a forge screen, the spirit's
			// attributes, a mail received, a paged list
			popupOptions = TextUtil.split(fields[1], ';');
			popupIndex = 0;
			// INLAY to SPIRIT is 33 to 39, which takes in MAIL_READ (37). Over any other screen
			// the options are stored but the popup stays shut.
			GameCanvas.popupShown = GameCanvas.state >= GameCanvas.INLAY && GameCanvas.state <= GameCanvas.SPIRIT
					|| GameCanvas.state == GameCanvas.PAGED;
		} else if (code.equals("DIALOG")) {
			// an NPC's dialog: its index, the title, the text (three lines a page), the topics
			page = new ChatTab();
			page.npcIndex = Integer.parseInt(fields[1]);
			page.title = fields[2];
			// For a dialog, tabs holds the text's wrapped lines.
			page.tabs = TextUtil.wrap(fields[3], GameCanvas.width - 220);
			page.entries = readItems(fields[4]);
			open(GameCanvas.DIALOG);
		} else if (code.equals("TEXT") || code.equals("BLOCK")) {
			// a text page, or a page of entries each a text or a kind "A:" to "E:"; side tabs, empty for none
			page = newPage();
			page.title = fields[1];
			page.tabs = fields[2].length() == 0 ? null : TextUtil.split(fields[2], ';');
			if (code.equals("TEXT"))
				page.lines = TextUtil.wrap(fields[3], GameCanvas.width - 140);
			else
				page.entries = readEntries(after(line, '&', 3));
			// A new page starts at its first line.
			UiDrawer.scrollLine = 0;
			open(code.equals("TEXT") ? GameCanvas.TEXT : GameCanvas.BLOCK);
		} else if (code.equals("PAGED") || code.equals("ITEMLIST")) {
			// a list with its text above; the paged one shows each row's hint beside it, the item list
			// its column headers and, named in hint, the market list it is
			page = newPage();
			page.title = fields[1];
			page.tabs = fields[2].length() == 0 ? null : TextUtil.split(fields[2], ';');
			page.subtitle = fields[3];
			page.hint = fields[4];
			page.columns = fields[5].length() == 0 ? null : TextUtil.split(fields[5], ';');
			String[] records = TextUtil.split(after(line, '&', 6), ';');
			for (int i = 0; i < records.length; i++) {
				PlayerData row = new PlayerData();
				int cut = records[i].indexOf(',');
				// Only the first comma splits a row, so the hint may hold commas.
				row.name = cut < 0 ? records[i] : records[i].substring(0, cut);
				row.hint = cut < 0 ? "" : records[i].substring(cut + 1);
				page.slots.addElement(row);
			}
			GameCanvas.popupShown = false;
			open(code.equals("PAGED") ? GameCanvas.PAGED : GameCanvas.ITEM_LIST);
		} else if (code.equals("GRID")) {
			// the option grid; an empty option is disabled
			page = new ChatTab();
			page.tabs = TextUtil.split(fields[1], ';');
			open(GameCanvas.GRID);
		} else if (code.equals("QUEST")) {
			// a quest page: kind (26 counts down and confirms by itself, 19 with the hint to check an item),
			// title, seconds, hint, its text four lines a page, more lines, the entries
			page = new ChatTab();
			page.tabId = Integer.parseInt(fields[1]);
			page.title = fields[2];
			page.countdown = Integer.parseInt(fields[3]);
			page.hint = fields[4];
			page.tabs = TextUtil.wrap(fields[5], GameCanvas.width - 40);
			page.lines = fields[6].length() == 0 ? null : TextUtil.split(fields[6], ';');
			page.entries = readEntries(fields[7]);
			open(GameCanvas.QUEST);
		} else if (code.equals("SELL")) {
			// the items put up for sale: capacity, the one chosen (-1 none), the option of the page (over 0
			// the chosen one's count shows), the items
			page = new ChatTab();
			page.capacity = Integer.parseInt(fields[1]);
			page.selectedSlots[0] = Integer.parseInt(fields[2]);
			page.selectedOption = Byte.parseByte(fields[3]);
			// One vector serves as both slots and entries.
			page.slots = page.entries = readItems(after(line, '&', 4));
			open(GameCanvas.SELL);
		} else if (code.equals("LOOT")) {
			allocationMode = Integer.parseInt(fields[1]);
		} else if (code.equals("HINT")) {
			hint = fields[1];
		} else if (code.equals("HERO")) {
			PlayerPanel hero = GameCanvas.hero;
			hero.name = fields[1];
			hero.level = Short.parseShort(fields[2]);
			hero.hp = Integer.parseInt(fields[3]);
			hero.maxHp = Integer.parseInt(fields[4]);
			hero.mp = Integer.parseInt(fields[5]);
			hero.maxMp = Integer.parseInt(fields[6]);
			silver = Integer.parseInt(fields[7]);
			ingots = Integer.parseInt(fields[8]);
			lockedIngots = Integer.parseInt(fields[9]);
			// Experience, position and flags come only with 15 or more fields; otherwise they keep
			// their values.
			if (fields.length > 14) {
				hero.exp = Integer.parseInt(fields[10]);
				hero.maxExp = Integer.parseInt(fields[11]);
				hero.posX = Integer.parseInt(fields[12]);
				hero.posY = Integer.parseInt(fields[13]);
				String[] flags = list(fields[14]);
				// A fresh 16-flag array each time; only the listed indexes are set to 1.
				hero.flags = new byte[16];
				for (int i = 0; i < flags.length; i++)
					hero.flags[Integer.parseInt(flags[i])] = 1;
			}
			// The face and statuses come only with 17 or more fields.
			if (fields.length > 16) {
				// its face, and its status icons
				hero.portrait = GameCanvas.getImage(0, Integer.parseInt(fields[15]));
				String[] records = list(fields[16]);
				hero.statuses = new int[records.length];
				for (int i = 0; i < records.length; i++)
					hero.statuses[i] = Integer.parseInt(records[i]);
			}
		} else if (code.equals("BAG")) {
			// the list is the rest of the line: an item's data may hold '&'
			ChatTab tab = new ChatTab();
			tab.tabId = Integer.parseInt(fields[1]);
			tab.usedSlots = Integer.parseInt(fields[2]);
			tab.capacity = Integer.parseInt(fields[3]);
			tab.slots = readItems(after(line, '&', 4));
			// The same tab is kept as 'bag', so openBag can show it again later.
			page = bag = tab;
			open(GameCanvas.BAG);
		}
	}

	// items split at ';', each "name,amount,iconType,iconId,locked,level,data"
	private static Vector readItems(String list) {
		Vector items = new Vector();
		String[] records = TextUtil.split(list, ';');
		for (int i = 0; i < records.length; i++) {
			String[] fields = TextUtil.split(records[i], ',');
			PlayerData item = new PlayerData();
			item.name = fields[0];
			// A record with fewer than 7 fields keeps only its name; the numbers stay 0.
			if (fields.length > 6) {
				item.amount = Integer.parseInt(fields[1]);
				item.iconType = Integer.parseInt(fields[2]);
				item.iconId = Integer.parseInt(fields[3]);
				item.locked = fields[4].equals("1");
				item.level = Integer.parseInt(fields[5]);
				// Everything after the 6th comma, so the data may hold commas.
				item.data = after(records[i], ',', 6);
			}
			items.addElement(item);
		}
		return items;
	}

	// a page of the server's; one it sends again for the side tab chosen keeps that tab
	private ChatTab newPage() {
		ChatTab tab = new ChatTab();
		// Keeps the old page's tab bar only when that page is locked.
		if (page.locked)
			tab.tabBar = page.tabBar;
		return tab;
	}

	// entries split at ';', each a text read whole
	private static Vector readEntries(String list) {
		Vector entries = new Vector();
		String[] records = TextUtil.split(list, ';');
		for (int i = 0; i < records.length; i++)
			entries.addElement(readEntry(records[i]));
		return entries;
	}

	// a text read whole; a "C:" line, "C:text,icon", ends in its icon index
	private static PlayerData readEntry(String text) {
		PlayerData entry = new PlayerData();
		// Only "C:" entries carry an icon, after their last comma: "C:Sword,12" gives name
		// "C:Sword" and icon 12. Other entries keep their commas.
		int cut = text.startsWith("C:") ? text.lastIndexOf(',') : -1;
		entry.name = cut < 0 ? text : text.substring(0, cut);
		entry.iconId = cut < 0 ? 0 : Integer.parseInt(text.substring(cut + 1));
		return entry;
	}

	// the shop's or storage's items, each "id,iconGroup,iconIndex,grade,state,level,value,description"
	private void readGrid(String[] records) {
		itemIds = new int[records.length];
		itemIconGroups = new int[records.length];
		itemIconIds = new int[records.length];
		itemGrades = new int[records.length];
		itemStates = new int[records.length];
		itemEffectLevels = new int[records.length];
		itemValues = new int[records.length];
		itemInfos = new String[records.length];
		for (int i = 0; i < records.length; i++) {
			String[] fields = TextUtil.split(records[i], ',');
			itemIds[i] = Integer.parseInt(fields[0]);
			itemIconGroups[i] = Integer.parseInt(fields[1]);
			itemIconIds[i] = Integer.parseInt(fields[2]);
			itemGrades[i] = Integer.parseInt(fields[3]);
			itemStates[i] = Integer.parseInt(fields[4]);
			itemEffectLevels[i] = Integer.parseInt(fields[5]);
			itemValues[i] = Integer.parseInt(fields[6]);
			itemInfos[i] = fields[7];
		}
	}

	private static byte[] readParts(String list) {
		String[] values = TextUtil.split(list, ';');
		byte[] parts = new byte[4];
		// At most four parts; missing ones stay 0.
		for (int i = 0; i < values.length && i < 4; i++)
			parts[i] = Byte.parseByte(values[i]);
		return parts;
	}

	// a mail screen, its options and focus from the start; one to write starts blank
	void openMail(int screen) {
		if (screen == GameCanvas.MAIL) {
			texts[0] = texts[1] = texts[3] = "";
			bodyLines = new String[0];
			mailSilver[0] = attachedItemCounts[0] = 0;
		}
		focusedRow = 0;
		bodyLineIndex = 0;
		popupIndex = 0;
		// A received mail gets the server's mailMenu; a mail being written gets MAIL_OPTIONS,
		// whose index 6 opens the icon picker in mailOption.
		popupOptions = screen == GameCanvas.MAIL_READ ? GameTextResources.mailMenu : MAIL_OPTIONS;
		GameCanvas.popupShown = false;
		open(screen);
	}

	// the popup of a mail being written: mailActions, then the icon picker
	private static final String[] MAIL_OPTIONS = { GameTextResources.mailActions[0], GameTextResources.mailActions[1],
			GameTextResources.mailActions[2], GameTextResources.mailActions[3], GameTextResources.mailActions[4],
			GameTextResources.mailActions[5], GameTextResources.mailLabels[9] };

	// "name,level,hp,maxHp,x,y[,face]" after 'skip' fields
	private static void readCharacter(PlayerPanel character, String[] fields, int skip) {
		// The face is read only when the 7th field is there.
		if (fields.length > skip + 6)
			character.portrait = GameCanvas.getImage(0, Integer.parseInt(fields[skip + 6]));
		character.name = fields[skip];
		character.level = Short.parseShort(fields[skip + 1]);
		character.hp = Integer.parseInt(fields[skip + 2]);
		character.maxHp = Integer.parseInt(fields[skip + 3]);
		character.posX = Integer.parseInt(fields[skip + 4]);
		character.posY = Integer.parseInt(fields[skip + 5]);
	}

	// three role slots, each "name,sect,level,look,marked" or empty
	private static void readRoles(String[] roles) {
		MenuState.names = new String[3];
		MenuState.roleSects = new byte[3];
		MenuState.roleLevels = new int[3];
		MenuState.roleSprites = new byte[3];
		MenuState.roleColors = new byte[3];
		MenuState.roleEffects = new byte[3];
		MenuState.roleSkins = new byte[3];
		MenuState.marked = new boolean[3];
		for (int i = 0; i < 3; i++) {
			// A role missing from the list is read from "", giving an empty name, which
			// rolePressed treats as a free slot.
			String[] fields = TextUtil.split(i < roles.length ? roles[i] : "", ',');
			MenuState.names[i] = fields[0];
			// Sect, level, sprite and mark are read only from full records. Colours, effects and
			// skins are never filled here, so they stay 0.
			if (fields.length > 4) {
				MenuState.roleSects[i] = Byte.parseByte(fields[1]);
				MenuState.roleLevels[i] = Integer.parseInt(fields[2]);
				MenuState.roleSprites[i] = Byte.parseByte(fields[3]);
				MenuState.marked[i] = fields[4].equals("1");
			}
		}
		// The same array, not a copy.
		MenuState.roleData = MenuState.names;
		MenuState.selectedIndex = 0;
	}

	// a list field split at ';', empty for none
	private static String[] list(String field) {
		return field.length() == 0 ? new String[0] : TextUtil.split(field, ';');
	}

	// the part of s after its n-th separator c
	private static String after(String s, char c, int n) {
		// E.g. after("BAG&1&2&3&a&b", '&', 4) gives "a&b".
		int cut = 0;
		while (n-- > 0)
			cut = s.indexOf(c, cut) + 1;
		return s.substring(cut);
	}

	synchronized void open(int screen) {
		// Only a change of screen is stacked. Reopening the screen on show only swaps its page.
		if (GameCanvas.state != screen) {
			// Wrapped as an Integer, since a Vector holds objects.
			shown.addElement(new Integer(GameCanvas.state));
			shown.addElement(shownPage);
		}
		GameCanvas.state = screen;
		shownPage = page;
	}

	synchronized void enterWorld() {
		// Entering the world drops every screen underneath, so a back key later falls back to
		// IN_GAME.
		shown.removeAllElements();
		GameCanvas.state = GameCanvas.IN_GAME;
	}

	// back to the screen under this one
	public synchronized void closeDialog() {
		// the bag left unanswered answers nothing later
		if (GameCanvas.state == GameCanvas.BAG)
			page.locked = false;
		// settings left drop what "Lưu" did not keep
		if (GameCanvas.state >= GameCanvas.SETTINGS && GameCanvas.state <= GameCanvas.GAME_OPTIONS)
			IndexTable.load();
		// With nothing stacked, this is where back leads.
		GameCanvas.state = GameCanvas.IN_GAME;
		if (!shown.isEmpty()) {
			// The page was pushed after its screen id, so it is the last element, with the id just
			// before it.
			page = shownPage = (ChatTab) shown.lastElement();
			GameCanvas.state = ((Integer) shown.elementAt(shown.size() - 2)).intValue();
			shown.setSize(shown.size() - 2);
		}
	}

	private void answer(int choice) {
		// Sent before the screen closes.
		GameCanvas.client.sendAction(choice);
		closeDialog();
	}

	// the screens of the title's entries
	private static final int[] TITLE_ENTRIES = { GameCanvas.LOGIN, GameCanvas.SETTINGS, GameCanvas.NETWORK,
			GameCanvas.SYSTEM_OPTIONS, GameCanvas.GAME_OPTIONS };

	void openSettings(int screen) {
		// The network screen starts on the saved value. Game options start at row 1, the lowest
		// row its up and down keys reach.
		selectedIndex = screen == GameCanvas.NETWORK ? IndexTable.values[0] : 0;
		selectedOption = (byte) (screen == GameCanvas.GAME_OPTIONS ? 1 : 0);
		open(screen);
	}

	// each frame: the message box's countdown and the quick slots' cooldowns
	void update() {
		// Only type 10 counts down, closing itself when the MSG seconds run out.
		if (GameCanvas.state == GameCanvas.CONFIRM && dialogType == 10 && --countdown <= 0)
			closeDialog();
		for (int i = 0; i < 16; i++)
			if (slotCooldown[i] > 0)
				slotCooldown[i]--;
	}

	// a tap on the map: the hero goes to the cell, and the server is told
	private void walkTo(int cell) {
		// Cells 0 and below are ignored.
		if (cell <= 0)
			return;
		// With 20 columns, cell 45 is column 5, row 2, so the hero moves to (5 × tileSize, 2 ×
		// tileSize).
		GameCanvas.hero.posX = cell % GameCanvas.map.columns * GridMetrics.tileSize;
		GameCanvas.hero.posY = cell / GameCanvas.map.columns * GridMetrics.tileSize;
		GameCanvas.client.sendAction(cell);
	}

	// acts on the key the screen on show produced
	void keyPressed(int key) {
		// Branches are tried in order and the first match wins. Key 0 means no key; 524288 falls
		// through to the last branch, which closes the screen.
		int state = GameCanvas.state;
		if (state == GameCanvas.CONFIRM && localMessage && key != 0) {
			// a message of the game's own: any key closes it
			autoPlay.showHelp = false;
			closeDialog();
		} else if (state == GameCanvas.CONFIRM && (key == 262144 || key == 131072)) {
			answer(1);
		} else if (state == GameCanvas.CONFIRM && key == 524288) {
			answer(0);
		} else if (state == GameCanvas.SELECTION && key == 131072) {
			answer(selectedOption);
		} else if ((state == GameCanvas.OPTIONS || state == GameCanvas.BAG && page.locked) && (key == 131072 || key == 262144)) {
			ChatTab tab = state == GameCanvas.OPTIONS ? choices : page;
			GameCanvas.client.sendAction(tab.selectedOption);
			tab.entries.removeAllElements();
			tab.locked = false;
			if (state == GameCanvas.OPTIONS)
				closeDialog();
		} else if (state == GameCanvas.BAG && key == 8192 && page.cursorRow > 0) {
			page.cursorRow--;
		} else if (state == GameCanvas.BAG && key == 16384 && page.cursorRow < 2 + (page.capacity + 2) / 3) {
			page.cursorRow++;
		} else if (state == GameCanvas.CHARACTER && (key == 32768 || key == 65536)) {
			// a point from the points left onto the selected stat, or back
			int from = key == 65536 ? 4 : MenuState.selectedStat;
			int to = key == 65536 ? MenuState.selectedStat : 4;
			// Index 4 holds the points left. A point moves only when its source has one.
			if (MenuState.addedStats[from] > 0) {
				MenuState.addedStats[from]--;
				MenuState.addedStats[to]++;
			}
		} else if (state == GameCanvas.CHARACTER && key == 262144) {
			short[] added = MenuState.addedStats;
			GameCanvas.client.sendAction(added[0] + "&" + added[1] + "&" + added[2] + "&" + added[3]);
		} else if (state == GameCanvas.INSPECT && (key == 8192 || key == 16384)) {
			// With pages at 0 or 1, this stays 0.
			page.page = (byte) Math.max(0, Math.min(page.pages - 1, page.page + (key == 8192 ? -1 : 1)));
		} else if (state == GameCanvas.GACHA && key == 262144) {
			// "Rút thưởng" asks the server to draw; "Xác nhận" closes the drawn one
			if (GameCanvas.gachaDone)
				closeDialog();
			else
				GameCanvas.client.sendAction(drawnCount);
		} else if (state == GameCanvas.MAIL && key == 131072) {
			// a text row in focus of the mail being written: subject, recipient or body typed in
			editMailRow(focusedRow);
		} else if ((state == GameCanvas.MAIL || state == GameCanvas.MAIL_READ) && key == 262144) {
			if (!GameCanvas.popupShown)
				GameCanvas.popupShown = true;
			else
				mailOption(state, popupIndex);
		} else if ((state == GameCanvas.MAIL || state == GameCanvas.MAIL_READ) && (key == 8192 || key == 16384)) {
			bodyLineIndex = Math.max(0, Math.min(bodyScroll - 1, bodyLineIndex + (key == 8192 ? -1 : 1)));
		} else if (state == GameCanvas.ICONS && key == 262144) {
			// the icon chosen goes into the mail's body as its code
			int icon = panelState.row * panelState.columns + panelState.column;
			// Closed first, so the body is appended on the mail underneath.
			closeDialog();
			// One-digit codes get a 0: icon 7 gives "#307", icon 12 gives "#312". The body is
			// rejoined with spaces and rewrapped.
			String body = joinBody() + (icon < 10 ? "#30" : "#3") + icon;
			bodyLines = TextUtil.wrap(body, GameCanvas.width * 3 / 4 - 90);
		} else if (state == GameCanvas.PREVIEW && key == 65536) {
			// Toggles between 0 and 1.
			facing = 1 - facing;
		} else if ((state >= GameCanvas.INLAY && state <= GameCanvas.APTITUDE && state != GameCanvas.MAIL_READ
				|| state == GameCanvas.PAGED && GameCanvas.popupShown)
				&& (key == 262144 || key == 131072 && state != GameCanvas.INLAY && state != GameCanvas.SPIRIT)) {
			// (the cursor of the inlay's holes and the spirit's skills takes the tap that selects)
			// a forge or spirit screen: the popup's option, or the selected slot, to the server
			if (GameCanvas.popupShown) {
				GameCanvas.popupShown = false;
				GameCanvas.client.sendAction(popupIndex);
			} else if (state == GameCanvas.SPIRIT && points[1] + points[2] + points[3] + points[4] > 0) {
				// the points added, as the character page sends its own
				GameCanvas.client.sendAction(points[1] + "&" + points[2] + "&" + points[3] + "&" + points[4]);
			} else {
				GameCanvas.client.sendAction(state >= GameCanvas.SPIRIT ? MenuState.selectedIndex : selectedIndex);
			}
		} else if (state >= GameCanvas.INLAY && state <= GameCanvas.APTITUDE && key == 524288 && GameCanvas.popupShown) {
			GameCanvas.popupShown = false;
		} else if (state == GameCanvas.SPIRIT && (key == 32768 || key == 65536)) {
			// a point from the points left onto a stat row (7 on), or back
			int stat = MenuState.selectedStat - 7 + 1;
			int from = key == 65536 ? 0 : stat;
			int to = key == 65536 ? stat : 0;
			if (stat > 0 && points[from] > 0) {
				points[from]--;
				points[to]++;
			}
		} else if ((state == GameCanvas.AUTO || state == GameCanvas.SHORTCUTS) && pickMode > 0 && key == 262144) {
			// the thing chosen for the slot, to the server
			int slot = state == GameCanvas.AUTO ? autoPlay.selected : (selectedIndex << 3) + selectedColumn;
			// The item's index in the chooser, row × gridColumns + column.
			GameCanvas.client.sendAction(slot + "&" + pickMode + "&" + (cursorRow * UiDrawer.gridColumns + cursorCol));
			pickMode = 0;
		} else if (state == GameCanvas.SHORTCUTS && key == 131072 && pickMode == 0) {
			// the selected key: a function key picks a function, a skill a skill, else an item
			int type = shortcutTypes[(selectedIndex << 3) + selectedColumn];
			// -1 gives 3, 4 gives 1, anything else gives 2, matching the chooser kinds of
			// pickMode.
			pickMode = type == -1 ? 3 : type == 4 ? 1 : 2;
			cursorRow = 0;
			cursorCol = 0;
		} else if (state == GameCanvas.AUTO && key == 131072 && pickMode == 0) {
			if (autoPlay.selected < 4) {
				pickMode = 2;
				cursorRow = 0;
				cursorCol = 0;
			} else {
				autoPlay.showHelp = true;
			}
		} else if (state == GameCanvas.AUTO && (key == 32768 || key == 65536)) {
			autoValue(autoPlay.selected - 4, key == 32768 ? -1 : 1);
		} else if (state == GameCanvas.AUTO && pickMode == 0 && (key == 8192 || key == 16384)) {
			// The top row stays between 0 and rowCount − 5 − visibleRows.
			autoPlay.scrollTop = Math.max(0, Math.min(autoPlay.rowCount - 5 - autoPlay.visibleRows, autoPlay.scrollTop + (key == 8192 ? -1 : 1)));
		} else if (state == GameCanvas.AUTO && key == 262144 && autoPlay.selected >= 5) {
			AudioControl.toggle();
		} else if (state >= GameCanvas.DIALOG && state <= GameCanvas.QUEST && (key == 131072 || key == 262144)) {
			// a page's choice: the topic, row, option or entry selected
			int choice = state == GameCanvas.PAGED || state == GameCanvas.ITEM_LIST ? page.cursorRow : page.selectedOption;
			answer(choice);
		} else if (state >= GameCanvas.DIALOG && state <= GameCanvas.QUEST && (key == 8192 || key == 16384)) {
			scrollPage(state, key == 8192 ? -1 : 1);
		} else if ((state == GameCanvas.DIALOG || state == GameCanvas.QUEST) && (key == 32768 || key == 65536)) {
			// the ◄ ► of the page number turn the text's page
			scrollPage(GameCanvas.TEXT, key == 32768 ? -1 : 1);
		} else if (state == GameCanvas.AMOUNT && (key == 8192 || key == 16384)) {
			amount = Math.max(1, Math.min(maxAmount, amount + (key == 8192 ? -1 : 1)));
		} else if (state == GameCanvas.AMOUNT && key == 262144) {
			answer(amount);
		} else if (state == GameCanvas.TRADE && key == 131072 && cursorRow < 2) {
			// a money row: the amount of that money to give
			showAmountDialog(GameTextResources.mailActions[2], GameTextResources.tradeTexts[5], cursorRow == 0 ? silver : ingots);
		} else if ((state == GameCanvas.SHOP || state == GameCanvas.STORAGE || state >= GameCanvas.AUTO && state <= GameCanvas.SHORTCUTS
				&& pickMode > 0) && (key == 8192 || key == 16384)) {
			// (the item chooser's rows scroll as the shop's)
			cursorRow = (byte) Math.max(0, cursorRow + (key == 8192 ? -1 : 1));
		} else if ((state == GameCanvas.IN_GAME || state >= GameCanvas.BAG && state != GameCanvas.AMOUNT) && key == 262144) {
			GameCanvas.menuTitle = null;
			menuOptions = GAME_MENU;
			menuIndex = 0;
			open(GameCanvas.MENU);
		} else if (state == GameCanvas.IN_GAME && key == 2) {
			GameCanvas.editText(GameTextResources.chatTexts[0], "", TextField.ANY, 3);
		} else if (state == GameCanvas.IN_GAME && key == 2048) {
			open(GameCanvas.CHAT_LOG);
		} else if (state == GameCanvas.MENU && key == 131072 && GameCanvas.menuTitle != null) {
			answer(menuIndex);
		} else if (state == GameCanvas.MENU && key == 131072) {
			openMenuEntry(menuIndex);
		} else if (state == GameCanvas.MENU && (key == 8192 || key == 16384)) {
			menuIndex = Math.max(0, Math.min(menuOptions.length - 1, menuIndex + (key == 8192 ? -1 : 1)));
		} else if (state == GameCanvas.WORLD_MAP && key == 131072) {
			// to the map of the node chosen
			GameCanvas.client.sendAction(GameCanvas.screen.mapNodes[MenuState.selectedIndex][2]);
			enterWorld();
		} else if ((state == GameCanvas.WORLD_MAP || state == GameCanvas.INFO) && key == 262144) {
			closeDialog();
		} else if (state == GameCanvas.CHAT_LOG && key == 2) {
			GameCanvas.editText(GameTextResources.chatTexts[0], "", TextField.ANY, 3);
		} else if (state == GameCanvas.CHAT_LOG && key == 262144) {
			open(GameCanvas.EMOTICONS);
		} else if (state == GameCanvas.CHAT_LOG && (key == 8192 || key == 16384)) {
			int last = chatLog.messages[chatLog.channel].size() - 1;
			chatLog.selected = Math.max(0, Math.min(last, chatLog.selected + (key == 8192 ? -1 : 1)));
		} else if (state == GameCanvas.EMOTICONS && (key == 262144 || key == 131072)) {
			// the emoticon goes into the chat line as its icon code
			closeDialog();
			int code = UiDrawer.emoticons[emoticon];
			GameCanvas.editText(GameTextResources.chatTexts[0], (code < 10 ? "#30" : "#3") + code, TextField.ANY, 3);
		} else if (state == GameCanvas.LOOT && (key == 131072 || key == 262144)) {
			answer(selectedOption);
		} else if (state == GameCanvas.INFO && (key == 8192 || key == 16384)) {
			infoOffset = Math.max(0, Math.min(infoScroll - 1, infoOffset + (key == 8192 ? -1 : 1)));
		} else if (state == GameCanvas.IN_GAME && key == 1024) {
			// the quick slots' other page
			IndexTable.settings[0] = (byte) (1 - IndexTable.settings[0]);
			IndexTable.save(1, true);
		} else if (state == GameCanvas.IN_GAME && key == 0 && GameCanvas.pointerReleased && GameCanvas.map.columns > 0) {
			walkTo(GameCanvas.screen.calcCellIndex());
		} else if (state == GameCanvas.LIST && key == 262144) {
			// the list's answer; the server chosen is kept as the last one
			GameCanvas.client.sendAction(page.cursorRow);
			// Only the server list, known by its title, saves its choice's key.
			if (page.title.equals(GameTextResources.serverLabels[0])) {
				IndexTable.lastServer = page.keyFor(((PlayerData) page.entries.elementAt(page.cursorRow)).name);
				IndexTable.save(1, true);
			}
		} else if (state == GameCanvas.LIST && key == 8192 && page.cursorRow > 0) {
			page.cursorRow--;
		} else if (state == GameCanvas.LIST && key == 16384 && page.cursorRow < page.entries.size() - 1) {
			page.cursorRow++;
		} else if (state == GameCanvas.ROLES && key == 131072) {
			// Action 0 unless a role action was confirmed; the confirmation is then used up.
			rolePressed(MenuState.selectedIndex, MenuState.confirmed ? MenuState.action : 0);
			MenuState.confirmed = false;
		} else if (state == GameCanvas.CREATE && key == 262144) {
			GameCanvas.editText(GameTextResources.characterSelectTexts[2], "", TextField.ANY, 2);
		} else if (state == GameCanvas.LOGIN && key == 131072) {
			loginPressed(LoginFocus.focus);
		} else if (state >= GameCanvas.SETTINGS && state <= GameCanvas.GAME_OPTIONS && (key == 32768 || key == 65536)) {
			changeSetting(state, key == 32768 ? -1 : 1);
		} else if (state >= GameCanvas.SETTINGS && state <= GameCanvas.GAME_OPTIONS && (key == 8192 || key == 16384)) {
			int step = key == 8192 ? -1 : 1;
			if (state == GameCanvas.SETTINGS)
				selectedIndex = (short) Math.max(0, Math.min(GameTextResources.optionTitles.length - 1, selectedIndex + step));
			else
				selectedOption = (byte) Math.max(state == GameCanvas.GAME_OPTIONS ? 1 : 0, Math.min(4, selectedOption + step));
		} else if (state >= GameCanvas.SETTINGS && state <= GameCanvas.GAME_OPTIONS && key == 262144) {
			// "Lưu"
			if (state == GameCanvas.NETWORK)
				IndexTable.values[0] = (byte) selectedIndex;
			IndexTable.save(1, true);
			closeDialog();
		} else if (state == GameCanvas.TITLE && key == 131072) {
			openSettings(TITLE_ENTRIES[MenuState.selectedIndex]);
		} else if (state == GameCanvas.TITLE && key == 524288) {
			GameCanvas.midlet.notifyDestroyed();
		} else if (key == 524288) {
			closeDialog();
		}
	}

	public void setLoadingText(String text) {
		loadingText = text;
	}

	// one step left or right of the value of the selected setting, round its choices
	private void changeSetting(int state, int step) {
		if (state == GameCanvas.SETTINGS) {
			int n = GameTextResources.optionValues[selectedIndex].length;
			// settings[0] holds the quick slot page, so setting n lives at n + 1. Values wrap:
			// with 3 choices, 0 − 1 gives 2.
			IndexTable.settings[selectedIndex + 1] = (byte) ((IndexTable.settings[selectedIndex + 1] + step + n) % n);
		} else if (state == GameCanvas.NETWORK) {
			int n = GameTextResources.systemOptionValues[0].length;
			selectedIndex = (short) ((selectedIndex + step + n) % n);
		} else {
			int row = selectedOption;
			// Rows 0 and 1 use lists 0 and 1; rows 2 to 4 use lists 1 to 3.
			int n = GameTextResources.systemOptionValues[row < 2 ? row : row - 1].length;
			IndexTable.values[row] = (byte) ((IndexTable.values[row] + step + n) % n);
		}
	}

	// the login screen's field, login button or side button in focus
	private void loginPressed(int focus) {
		if (focus == 0) {
			GameCanvas.editText("Tài khoản", LoginData.username, TextField.ANY, 0);
		} else if (focus == 1) {
			GameCanvas.editText("Mật khẩu", password, TextField.PASSWORD, 1);
		} else if (focus == 6) {
			// " Hỗ trợ": each topic, then its text
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < GameTextResources.supportLabels.length; i++)
				text.append(GameTextResources.supportLabels[i]).append('\n').append(GameTextResources.supportTexts[i]).append('\n');
			page = new ChatTab();
			page.title = GameTextResources.mainMenu[4];
			page.lines = TextUtil.wrap(text.toString(), GameCanvas.width - 140);
			open(GameCanvas.TEXT);
		} else if (focus == 3 || focus == 4 || focus == 5 || focus == 8) {
			// the login, or the server's account services "Đăng kí", "Nạp thẻ", "Tìm mật khẩu" (mainMenu 2, 3, 6)
			GameCanvas.client.service = focus == 3 ? "" : "&" + (focus - 2);
			LoginData.save();
			loadingText = GameTextResources.loadingTexts[3];
			open(GameCanvas.LOADING);
			new Thread(GameCanvas.client).start();
		} else if (focus == 7) {
			// side button "Cài đặt"
			openSettings(GameCanvas.SYSTEM_OPTIONS);
		}
	}

	// page 21, the bag, that the character page's other tabs show
	void openBag(int id) {
		MenuState.tab = 0;
		if (bag != null) {
			page = bag;
			open(GameCanvas.BAG);
		}
	}

	// the screens of the game menu's entries
	private static final int[] MENU_SCREENS = { GameCanvas.CHARACTER, GameCanvas.BAG, GameCanvas.CHAT_LOG,
			GameCanvas.WORLD_MAP, GameCanvas.LOOT, GameCanvas.SETTINGS, GameCanvas.MAIL, GameCanvas.AUTO,
			GameCanvas.SHORTCUTS };
	private static final String[] GAME_MENU = { GameTextResources.gameMenu[0], GameTextResources.gameMenu[1],
			GameTextResources.gameMenu[2], GameTextResources.gameMenu[3], GameTextResources.gameMenu[4],
			GameTextResources.gameMenu[5], GameTextResources.mailLabels[0], GameTextResources.autoSetupTexts[0],
			GameTextResources.gameMenu[6] };

	private void openMenuEntry(int entry) {
		int screen = MENU_SCREENS[entry];
		// Opens only once a BAG message has arrived.
		if (screen == GameCanvas.BAG)
			openBag(GameCanvas.BAG);
		else if (screen == GameCanvas.SETTINGS)
			openSettings(screen);
		else if (screen == GameCanvas.MAIL)
			openMail(screen);
		else {
			// Loot starts on the current mode. Auto and shortcuts start with the chooser shut and
			// the cursor home.
			selectedOption = (byte) allocationMode;
			pickMode = 0;
			selectedIndex = selectedColumn = 0;
			open(screen);
		}
	}

	// a free slot opens role creation; else the role's action goes to the server, entering goes into the world
	private void rolePressed(int role, int action) {
		if (MenuState.names[role].equals("")) {
			CharacterSelection.selectedSect = 0;
			CharacterSelection.selectedGender = 0;
			open(GameCanvas.CREATE);
			return;
		}
		GameCanvas.client.sendAction(action + "&" + role);
		// A marked role stays on the role screen after its action.
		if (action == 0 && !MenuState.marked[role])
			enterWorld();
	}

	private void editMailRow(int row) {
		if (row < 2)
			GameCanvas.editText(GameTextResources.mailLabels[row == 0 ? 2 : 3], texts[row], TextField.ANY, 5 + row);
		else if (row == 2)
			GameCanvas.editText(GameTextResources.mailLabels[5], joinBody(), TextField.ANY, 7);
	}

	private String joinBody() {
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < bodyLines.length; i++)
			body.append(bodyLines[i]).append(i < bodyLines.length - 1 ? " " : "");
		return body.toString();
	}

	// the popup's option: edit, recipient, money, the icon picker and send here; the others, and all of a
	// mail received, go to the server
	private void mailOption(int state, int option) {
		GameCanvas.popupShown = false;
		// Every option of a received mail, and options 3 and 4, are the server's.
		if (state == GameCanvas.MAIL_READ || option == 3 || option == 4) {
			GameCanvas.client.sendAction(option);
		} else if (option == 0) {
			editMailRow(focusedRow);
		} else if (option == 1) {
			editMailRow(1);
		} else if (option == 2) {
			GameCanvas.editText(GameTextResources.mailActions[2], "" + mailSilver[0], TextField.NUMERIC, 8);
		} else if (option == 5) {
			// the mail: recipient, subject, body, money
			GameCanvas.client.sendAction(texts[1] + "&" + texts[0] + "&" + joinBody() + "&" + mailSilver[0]);
			closeDialog();
		} else {
			panelState.row = 0;
			panelState.column = 0;
			open(GameCanvas.ICONS);
		}
	}

	void textEntered(int field, String text) {
		if (field == 0) {
			LoginData.username = text;
		} else if (field == 1) {
			password = text;
			LoginData.password = text;
		} else if (field == 5 || field == 6) {
			texts[field - 5] = text;
		} else if (field == 7) {
			bodyLines = TextUtil.wrap(text, GameCanvas.width * 3 / 4 - 90);
		} else if (field == 8) {
			try {
				// Text that is not a number leaves the old amount.
				mailSilver[0] = Integer.parseInt(text);
			} catch (NumberFormatException e) {
			}
		} else if (field == 4) {
			try {
				// Clamped from 1 to maxAmount, as the keys are.
				amount = Math.max(1, Math.min(maxAmount, Integer.parseInt(text)));
			} catch (NumberFormatException e) {
			}
		} else if (field == 3 && text.length() > 0) {
			// a chat line, on the channel on show
			GameCanvas.client.sendAction(chatLog.channel + "&" + text);
		} else if (field == 2 && text.length() > 0) {
			// the new role: sect, gender and name
			GameCanvas.client.sendAction(CharacterSelection.selectedSect + "&" + CharacterSelection.selectedGender + "&" + text);
			// Closes the creation screen once the name is sent.
			closeDialog();
		}
	}

	// the part of a quick slot's icon still cooling down, darkened
	void drawCooldown(Graphics g, int x, int y, int cooldown, int max) {
		g.setColor(0);
		// The dark part is in proportion to the time left: 32 × 15 / 30 gives 16 pixels.
		g.fillRect(x, y, GameCanvas.iconSize, GameCanvas.iconSize * cooldown / max);
	}

	// the hero's status under the minimap
	void drawStatus(int y) {
		GameCanvas.hero.drawStatus(UiDrawer.statusIconsX, y);
	}

	// the box behind the system message
	void drawBox(int x, int y) {
		if (chatLog.messages[1].size() > 0)
			UiDrawer.tileImage(GameCanvas.getImage(102), x, y, GameCanvas.width / 2, GameCanvas.lineHeight + 4);
	}

	// a one-line bubble over the hero
	void drawHeroBubble(String text) {
		int y = GameCanvas.hero.posY - GridMetrics.offsetY - 70;
		int x = GameCanvas.hero.posX - GridMetrics.offsetX;
		GameCanvas.screen.drawTooltip(x, y, text, 33);
	}

	// the tooltip over a slot, for a while after it was tapped
	public void drawTooltip(String text, int x, int y) {
		if (GameCanvas.tooltipTimer > 0)
			GameCanvas.screen.drawTooltip(x, y, text, 33);
	}

	// the player's money of kind 0 to 2 with its icon
	public void drawMoney(int x, int y, int kind) {
		// Icons 10, 9 and 8 for silver, gold and bound gold. 36 is Graphics.LEFT |
		// Graphics.BOTTOM.
		Image icon = GameCanvas.getImage(0, 10 - kind);
		ImageDrawer.drawImage(GameCanvas.graphics, icon, x, y, 36);
		UiDrawer.drawTextColored("" + (kind == 0 ? silver : kind == 1 ? ingots : lockedIngots), x + 34, y, 36,
				UiDrawer.defaultColor);
	}

	// slot 'index' of a forge screen: its item and text, or the hint when empty, then the suffix
	void drawSlot(int index, String hint, int x, int y, int size, int color, String suffix) {
		UiDrawer.drawSlotFrame(x, y);
		String text = hint;
		// Levels 0 (empty) and -1 (not yet drilled) both show the hint.
		if (slotLevels[index] > 0 && slotValues[index] != null) {
			GameCanvas.screen.drawIconFrame(x, y, slotIconGroups[index], slotIconIds[index], UiDrawer.parseColorTag(slotValues[index]),
					false);
			text = slotValues[index];
		}
		UiDrawer.drawText(text + suffix, x + size, y + 8, color);
	}

	// slot 'index' of a spirit screen: its item, material or catalyst (the hint when it has none), then the suffix
	void drawSpiritItemSlot(int index, String hint, int x, int y, int size, int color, String suffix) {
		// 'index' must lie within the items of the last SPIRIT message.
		PlayerData item = (PlayerData) spiritItems.elementAt(index);
		UiDrawer.drawSlotFrame(x, y);
		GameCanvas.screen.drawIconFrame(x, y, item.iconType, item.iconId, UiDrawer.parseColorTag(item.name), false);
		UiDrawer.drawText((item.name.length() > 0 ? item.name : hint) + suffix, x + size, y + 8, color);
	}

	// row 'row' of the auto list one step: a monster on or off, an option round its values; the server is told
	private void autoValue(int row, int step) {
		int option = row - 2 - autoPlay.targetNames.length;
		if (row > 0 && row <= autoPlay.targetNames.length) {
			autoPlay.targetEnabled[row - 1] = !autoPlay.targetEnabled[row - 1];
			GameCanvas.client.sendAction(autoPlay.settings());
		} else if (option >= 0 && option < autoPlay.optionValues.length) {
			int n = GameTextResources.autoOptionValues[option].length;
			autoPlay.optionValues[option] = (autoPlay.optionValues[option] + step + n) % n;
			GameCanvas.client.sendAction(autoPlay.settings());
		}
	}

	// up or down a page: the dialog's topics past three or its text, a list's row, a text's page
	private void scrollPage(int state, int step) {
		if (state == GameCanvas.DIALOG && page.entries.size() > 3)
			page.selectedOption = (byte) Math.max(0, Math.min(page.entries.size() - 1, page.selectedOption + step));
		else if (state == GameCanvas.PAGED || state == GameCanvas.ITEM_LIST)
			page.cursorRow = (byte) Math.max(0, Math.min(page.slots.size() - 1, page.cursorRow + step));
		else
			page.cursorRow = (byte) Math.max(0, Math.min(page.pages - 1, page.cursorRow + step));
	}

	// the prize a slot of the lucky draw's ring shows: the next of the prizes, none on a drawn slot
	int gachaSlotItem(int slot, int next) {
		return drawnSlots[slot] ? -1 : next;
	}

	// a slot of the ring with its prize; a drawn one is marked
	void drawGachaSlot(int slot, int prizeIndex, int remaining, int x, int y, int anchor) {
		UiDrawer.drawSlotFrame(x, y);
		// An index past the prizes draws only the frame.
		if (prizeIndex >= 0 && prizeIndex < prizes.size()) {
			PlayerData prize = (PlayerData) prizes.elementAt(prizeIndex);
			UiDrawer.drawIconAt(x + 3, y + 3, prize.iconType, prize.iconId, 20);
		} else if (prizeIndex < 0) {
			ImageDrawer.drawImage(GameCanvas.graphics, GameCanvas.getImage(35), x, y, 20);
		}
	}

	// the money line under a grid
	void drawMoneyLine(int y, boolean shop) {
		drawMoney(10, y, 0);
		drawMoney(GameCanvas.width / 3, y, 1);
		drawMoney(GameCanvas.width * 2 / 3 - 20, y, 2);
	}

	// used slots of the storage or of the bag
	int countItems(boolean storage) {
		int n = 0;
		// Storage counts ids above 0; the bag counts slots holding an item with an id above 0.
		for (int i = 0; storage && i < itemIds.length; i++)
			if (itemIds[i] > 0)
				n++;
		for (int i = 0; !storage && bagItems != null && i < bagItems.length; i++)
			if (bagItems[i] != null && bagItems[i].itemId > 0)
				n++;
		return n;
	}

	// the amount dialog, from 1 to max; with nothing to buy, the message
	void showAmountDialog(String prompt, String notEnough, int max) {
		if (max <= 0) {
			// 'true' has no effect; every message of the game's own closes on any key.
			showMessage(notEnough, true);
			return;
		}
		title = prompt;
		amount = 1;
		maxAmount = max;
		open(GameCanvas.AMOUNT);
	}

	// the message box, with its one button
	void showMessage(String text, boolean closable) {
		messageLines = TextUtil.wrap(text, GameCanvas.width - 140);
		dialogType = 0;
		// Marks the box as the game's own, so keyPressed closes it without answering the server.
		localMessage = true;
		open(GameCanvas.CONFIRM);
	}

	// 31: the amount typed in a number box
	void editAmount(byte command) {
		// Field 4 is the amount, clamped on entry.
		if (command == 31)
			GameCanvas.editText(title, "" + amount, TextField.NUMERIC, 4);
	}

	// the own character, or the player inspected; its art is not in the game's files, so its name stands for it
	public void drawNamed(int x, int y, boolean flag) {
		UiDrawer.drawTextColored(GameCanvas.state == GameCanvas.INSPECT ? page.title : GameCanvas.hero.name, x, y, 33, UiDrawer.defaultColor);
	}
}
