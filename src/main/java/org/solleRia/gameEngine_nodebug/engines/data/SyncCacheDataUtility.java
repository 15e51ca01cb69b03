/*
 * Describes two of its own methods, init and saveParameters, through MethodItem and ParameterItem
 * entries, and moves campaign counters and loot amounts between a GameModule's DataMastermind and
 * plain value lists. saveParameters reads eight counters and eight loot amounts into a 16-element
 * array, following the order its INITIALIZER entry lists. init takes 16 values plus a GameModule
 * and pushes them back through DataMastermind setters. saveParameters uses the stored gameModule
 * field, while init uses the module passed to it.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class SyncCacheDataUtility {

    /**
     * The two entry names match the Java method names init and saveParameters. Each ParameterItem
     * list has one entry per value, in the same position: 17 for init, whose last entry is
     * gameModule, and 16 for the values saveParameters returns. Changing either method's values
     * means changing its list at the same position.
     */
    public static final MethodItem[] INITIALIZER = {
        new MethodItem("init", 0, new ParameterItem[]{
            new ParameterItem("weapon1pg1", 1),// weapon 1 page 1 item 1
            new ParameterItem("weapon2pg1", 1),// weapon 2 page 1 item 2 
            new ParameterItem("weapon1pg2", 1),// weapon 1 page 2 item 3 
            new ParameterItem("weapon2pg2", 1),// weapon 2 page 2 item 4
            new ParameterItem("weapon1pg3", 1),// weapon 1 page 3 item 5 
            new ParameterItem("weapon2pg3", 1),// weapon 2 page 3 item 6 
            new ParameterItem("weapon1pg4", 1),// weapon 1 page 4 item 7 
            new ParameterItem("weapon2pg4", 1),// weapon 2 page 4 item 8 
            // artifact
            new ParameterItem("frag_mines", 1),
            // artifact
            new ParameterItem("fire_mines", 1),
            // artifact
            new ParameterItem("blades", 1),
            // artifact
            new ParameterItem("water_sprinkle", 1),
            // artifact C4
            new ParameterItem("c4", 1),
            new ParameterItem("ARMY_MAN", 1),
            // artifact
            new ParameterItem("BARBED_WIRE", 1),
            // artifact
            new ParameterItem("PHEROMONE_MINE", 1),
            new ParameterItem("gameModule", 24),
        }),
        new MethodItem("saveParameters", 1, new ParameterItem[]{
            new ParameterItem("weapon1pg1", 1),// weapon 1 page 1 item 1
            new ParameterItem("weapon2pg1", 1),// weapon 2 page 1 item 2 
            new ParameterItem("weapon1pg2", 1),// weapon 1 page 2 item 3 
            new ParameterItem("weapon2pg2", 1),// weapon 2 page 2 item 4
            new ParameterItem("weapon1pg3", 1),// weapon 1 page 3 item 5 
            new ParameterItem("weapon2pg3", 1),// weapon 2 page 3 item 6 
            new ParameterItem("weapon1pg4", 1),// weapon 1 page 4 item 7 
            new ParameterItem("weapon2pg4", 1),// weapon 2 page 4 item 8 
            // artifact
            new ParameterItem("frag_mines", 1),
            // artifact
            new ParameterItem("fire_mines", 1),
            // artifact
            new ParameterItem("blades", 1),
            // artifact
            new ParameterItem("water_sprinkle", 1),
            // artifact C4
            new ParameterItem("c4", 1),
            new ParameterItem("ARMY_MAN", 1),
            // artifact
            new ParameterItem("BARBED_WIRE", 1),
            // artifact
            new ParameterItem("PHEROMONE_MINE", 1),
        }),};
    /**
     * Only saveParameters reads this field. The no-argument constructor leaves it null, so
     * saveParameters depends on the one-argument constructor.
     */
    protected GameModule gameModule;

    public SyncCacheDataUtility(GameModule gameModule) {
        this.gameModule = gameModule;
    }

    public SyncCacheDataUtility() {
    }

    /**
     * The order is fixed: counters A and C to I, then loot amounts for keys 10, 15, 20, 25, 30,
     * 47, 40 and 50. That matches the 16 saveParameters items in INITIALIZER position by position.
     */
    public Object[] saveParameters() {
        DataMastermind dataMaster = gameModule.getDataMastermind();
        return new Object[]{
                    new Integer(dataMaster.getCampaignCounterA()),
                    new Integer(dataMaster.getCampaignCounterC()),
                    new Integer(dataMaster.getCampaignCounterD()),
                    new Integer(dataMaster.getCampaignCounterE()),
                    new Integer(dataMaster.getCampaignCounterF()),
                    new Integer(dataMaster.getCampaignCounterG()),
                    new Integer(dataMaster.getCampaignCounterH()),
                    new Integer(dataMaster.getCampaignCounterI()),
                    // loot amounts
                    new Integer(dataMaster.getCampaignLootAmount(10)),
                    new Integer(dataMaster.getCampaignLootAmount(15)),
                    new Integer(dataMaster.getCampaignLootAmount(20)),
                    new Integer(dataMaster.getCampaignLootAmount(25)),
                    new Integer(dataMaster.getCampaignLootAmount(30)),
                    new Integer(dataMaster.getCampaignLootAmount(47)),
                    new Integer(dataMaster.getCampaignLootAmount(40)),
                    new Integer(dataMaster.getCampaignLootAmount(50)),
                    
                };// end of save parameters object invocation
    }

    /**
     * Assigns the eight weapon arguments in order to counter Seed and then counters A to G. The
     * five int quantities go to loot keys 10, 15, 20, 25 and 30.
     */
    public void init(
            int weapon1pg1,// weapon 1 page 1 item 1
            int weapon2pg1,// weapon 2 page 1 item 2 
            int weapon1pg2,// weapon 1 page 2 item 3 
            int weapon2pg2,// weapon 2 page 2 item 4
            int weapon1pg3,// weapon 1 page 3 item 5 
            int weapon2pg3,// weapon 2 page 3 item 6 
            int weapon1pg4,// weapon 1 page 4 item 7 
            int weapon2pg4,// weapon 2 page 4 item 8 

            int frag_quantity,
            int fire_quantity,

            int blade_quantity,

            int water_quantity,

            int c4_quantity,

            Integer army_qty,
            Integer barb_qty,
            Integer pherom_quantity,

            GameModule gameModule) {

        DataMastermind dataMaster = gameModule.getDataMastermind();
        dataMaster.setCampaignCounterSeed(weapon1pg1);
        dataMaster.setCampaignCounterA(weapon2pg1);
        dataMaster.setCampaignCounterB(weapon1pg2);
        dataMaster.setCampaignCounterC(weapon2pg2);
        dataMaster.setCampaignCounterD(weapon1pg3);
        dataMaster.setCampaignCounterE(weapon2pg3);
        dataMaster.setCampaignCounterF(weapon1pg4);
        dataMaster.setCampaignCounterG(weapon2pg4);

        dataMaster.setLootAmount(10, frag_quantity);

        dataMaster.setLootAmount(15, fire_quantity);

        dataMaster.setLootAmount(20, blade_quantity);

        dataMaster.setLootAmount(25, water_quantity);

        dataMaster.setLootAmount(30, c4_quantity);
        // The last three quantities are Integer, so null is accepted. A null skips its setter and
        // leaves loot key 47, 40 or 50 at whatever the DataMastermind already holds.
        if (army_qty != null) {
            dataMaster.setLootAmount(47, army_qty.intValue());

        }
        if (barb_qty != null) {
            dataMaster.setLootAmount(40, barb_qty.intValue());

        }
        if (pherom_quantity != null) {
            dataMaster.setLootAmount(50, pherom_quantity.intValue());

        }

    }// end of method init
}
