/*
 * Builds the trap-placement interface: a start drawer with a StartGameButton and sometimes a
 * ChangeWeaponsButton, a trap drawer holding a spinner of nine trap buttons, a cancel drawer with
 * a PlacementCancelPanel, and a contextual menu. Each element is sized by layoutSlot, which writes
 * into the shared origin and slot fields, so an element must be created right after its own
 * layoutSlot call. The panel then registers itself with the world as the sub interface manager,
 * and select, setLevel and refresh move the three drawers between states 1 and 2 by panel id.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceContainer;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyDrawer;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.PanelInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.SightlyLessMightyDrawer;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class PlacementPanel extends InterfaceContainer implements SubInterfaceManager {

    public PanelInterface cancelDrawer;
    public PanelInterface trapPanel;
    public PanelInterface startPanel;
    public static final int PANEL_TRAPS = 1;
    public static final int PANEL_CANCEL = 2;
    public static final int PANEL_START = 3;
    /**
     * originX, originY, slotWidth and slotHeight are scratch outputs of layoutSlot; every call
     * overwrites all four.
     */
    private float originX = 0f;
    private float originY = 0f;
    private float slotWidth = 0;
    private float slotHeight = 0;
    private static final int BUTTON_MARGIN_X = 5;
    private static final int BUTTON_MARGIN_Y = 5;
    protected PlacementCancelPanel cancelPanel;

    public PlacementPanel(GameWorld aWorld) {
        super(aWorld);
        SightlyLessMightyDrawer startDrawer = new SightlyLessMightyDrawer(100f, 1, null, aWorld);
        startPanel = startDrawer;
        addChild(startDrawer);
        // With an 1800 by 1200 view this gives slots of 100 by 50, origin (1405, 5), width
        // 4*100-10=390 scaled by 0.85 to 331.5, and height 40 scaled to 34; the start button then
        // uses 331.5 for both width and height.
        layoutSlot(aWorld, 14, 0, 18, 24, 4, 1, 0.85f);
        startDrawer.addChild(new StartGameButton(originX, originY, slotWidth, slotWidth, this, aWorld));
        
        // The weapons button is added only when ZombieGameDirector.wave is 0 and the director
        // count is not 30; it sits 10 above its slot origin.
        if ((ZombieGameDirector.wave == 0) && (world.getDirector().getCount() != 30)) {
            layoutSlot(aWorld, 15, 5, 18, 6, 3, 1, 0.7f);
            startDrawer.addChild(new ChangeWeaponsButton(originX, originY-10f, slotWidth, slotWidth, this, aWorld));
        }
        layoutSlot(aWorld, 1, 3, 38, 7, 2, 1, 1f);
        // The trap drawer takes its x, y and width from this slot but has a fixed height of 200.
        MightyDrawer trapDrawer = new MightyDrawer(originX, originY, slotWidth, 200f, 0, null, aWorld);
        addChild(trapDrawer);
        trapPanel = trapDrawer;
        //Create the set of buttons that selects traps and pushes into the picker.
        TrapButtonBase[] zeList = new TrapButtonBase[9];
        zeList[0] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 10);
        zeList[1] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 15);
        zeList[2] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 20);
        zeList[3] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 25);
        zeList[4] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 45);
        zeList[5] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 30);
        

        zeList[6] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 47);
        zeList[7] = new TrapButtonBase(0, 0, 0, this, this, aWorld, 50);

        zeList[8] = new BarbedWireButton(0, 0, 0, this, aWorld);
        trapDrawer.addChild(new GameSpinnerPanel(trapDrawer, zeList, 55, aWorld));
        //check for traps, and hide the trap drawer if none is available.
        if ((aWorld.getMastermind().getCampaignLoot(10) != null) &&
                (aWorld.getMastermind().getCampaignLoot(10).getAmount() != 0)) {
            //A trap is available.
        } else if ((aWorld.getMastermind().getCampaignLoot(15) != null) &&
                (aWorld.getMastermind().getCampaignLoot(15).getAmount() != 0)) {
        } else if ((aWorld.getMastermind().getCampaignLoot(20) != null) &&
                (aWorld.getMastermind().getCampaignLoot(20).getAmount() != 0)) {
        } else if ((aWorld.getMastermind().getCampaignLoot(25) != null) &&
                (aWorld.getMastermind().getCampaignLoot(25).getAmount() != 0)) {
        } else if ((aWorld.getMastermind().getCampaignLoot(45) != null) &&
                (aWorld.getMastermind().getCampaignLoot(45).getAmount() != 0)) {
        } else if ((aWorld.getMastermind().getCampaignLoot(30) != null) &&
                (aWorld.getMastermind().getCampaignLoot(30).getAmount() != 0)) {
        } else if ((aWorld.getMastermind().getCampaignLoot(47) != null) &&
                (aWorld.getMastermind().getCampaignLoot(47).getAmount() != 0)) {
        } else if ((aWorld.getMastermind().getCampaignLoot(50) != null) &&
                (aWorld.getMastermind().getCampaignLoot(50).getAmount() != 0)) {
        } else if ((aWorld.getMastermind().getCampaignLoot(40) != null) &&
                (aWorld.getMastermind().getCampaignLoot(40).getAmount() != 0)) {
        } else {
            // Reached only when every listed loot id is missing or has amount 0, so the drawer
            // stays built but hidden.
            trapDrawer.setVisible(false);

        }
        // This local shadows the cancelPanel field: the local is the drawer, while
        // this.cancelPanel holds the PlacementCancelPanel that isOverCancelPanel tests.
        SightlyLessMightyDrawer cancelPanel = new SightlyLessMightyDrawer(100f, 3, null, aWorld);
        cancelDrawer = cancelPanel;
        layoutSlot(aWorld, 8, 1, 18, 25, 2, 1, 1f);
        this.cancelPanel = new PlacementCancelPanel(this.originX, originY, slotWidth, this, aWorld);
        cancelPanel.addChild(this.cancelPanel);
        addChild(cancelPanel);
        //Now create the context menu.
        ContextualMenu contextMenu = new ContextualMenu(originX, originY, slotWidth, slotHeight, aWorld);
        addChild(contextMenu);
        // The context menu is both a child of this container and registered with the world as an
        // interface element and as its contextual menu.
        aWorld.addInterfaceElement(contextMenu);
        aWorld.setContextualMenu(contextMenu);
        // Drawer states are set once here, before the panel is handed to the world as its sub
        // interface manager.
        refresh();
        aWorld.setSubInterfaceManager(this);

    }

    private void layoutSlot(GameWorld aWorld, int aX, int aY, int aNumCols, int aNumRows, int aWidthInSlots, int aHeightInSlots, float aDivisor) {
        RectF viewZone = aWorld.getViewRect().getBounds();
        //we must know the size of a slot.
        slotWidth = viewZone.width() / ((float) aNumCols);
        slotHeight = viewZone.height() / ((float) aNumRows);
        //we must know the location of the slot.
        originX = aX * slotWidth + BUTTON_MARGIN_X;
        originY = aY * slotHeight + BUTTON_MARGIN_Y;
        // The margin is removed on both sides, so a slot spanning two 100-wide columns leaves 190.
        slotWidth = slotWidth * aWidthInSlots - (BUTTON_MARGIN_X * 2);
        slotHeight = slotHeight * aHeightInSlots - (BUTTON_MARGIN_Y * 2);
        // The divisor scales only the size; the origin keeps its unscaled margin offset.
        slotWidth *= aDivisor;
        slotHeight *= aDivisor;
    }

    public boolean isOverCancelPanel(PointF aTouchPoint) {
        // A touch counts if it, or the point 25 to its left, above, or both, lies in the cancel
        // panel, which widens the hit zone by 25 to the right and below.
        return cancelPanel.containsPoint3(aTouchPoint);
    }

    @Override
    public void select(int aPanelId) {
        // Ids match PANEL_CANCEL (2), PANEL_TRAPS (1) and PANEL_START (3); any other id does
        // nothing.
        if (aPanelId == 2) {
            cancelDrawer.setState(1);
        } else if (aPanelId == 1) {
            if (!trapPanel.isOpen()) {
                trapPanel.setState(1);
            }
        } else if (aPanelId == 3) {
            startPanel.setState(1);
        }
    }

    @Override
    public void setLevel(int aPanelId) {
        if (aPanelId == 2) {
            cancelDrawer.setState(2);
        } else if (aPanelId == 1) {
            if (!trapPanel.isOpen()) {
                trapPanel.setState(2);
                // Only the trap drawer is also hidden in state 2, and only when it was not open.
                trapPanel.hide();
            }
        } else if (aPanelId == 3) {
            startPanel.setState(2);
        }
    }

    @Override
    public void refresh() {
        // Initial layout: cancel drawer in state 2, trap and start drawers in state 1.
        setLevel(PANEL_CANCEL);
        select(PANEL_TRAPS);
        select(PANEL_START);
    }
}
