/*
 * Checks a chosen type of farm unit on a background thread, labels each matching unit with a
 * status sprite, and sends a request for every unit that is ready. perform starts the thread only
 * when no earlier run is still active, using the shared static running flag, which run clears at
 * its end. Units count as ready only when they are past their growth time and have at least 95
 * health. If none are ready, a message is shown instead.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class DelayedRecheckTask implements MenuAction2, Runnable {
   private final int unitType;
   /**
    * Shared by all instances, so at most one check runs at a time across every unit type.
    */
   private static boolean running = false;

   public DelayedRecheckTask(int unitType) {
      this.unitType = unitType;
   }

   public final void perform() {
      if(running) {
         return;
      }

      running = true;
      (new Thread(this)).start();
   }

   public final void run() {
      // The level is read once, so every send in this run uses the same value even if it changes
      // during the loop.
      int level = GameState.level;
      Vector readyUnits = new Vector();

      for(int i = 0; i < GameState.units.size(); ++i) {
         BattleUnit unit;
         // Only unit types 50, 52, 54 and 56 take part in the check.
         if((unit = (BattleUnit)GameState.units.elementAt(i)).type == 50 || unit.type == 52 || unit.type == 54 || unit.type == 56) {
            // a unit type of -1 selects every matching unit
            if(this.unitType == unit.type || this.unitType == -1) {
               // The growth time is in minutes and elapsed is compared in seconds: with minutes 5
               // the limit is 300, so an elapsed value of 300 still shows message 3.
               if(unit.elapsed <= UnitStats.forType(unit.type).minutes * 60) {
                  unit.sprite = new Sprite(25, FarmStrings.sellMessages[3], (byte)0);
                  // The sprite is placed 45 pixels above the unit; the same offset is used in all
                  // three branches.
                  unit.sprite.setPosition(unit.x, unit.y - 45);
               } else if(unit.health < 95) {
                  unit.sprite = new Sprite(25, FarmStrings.sellMessages[4], (byte)0);
                  unit.sprite.setPosition(unit.x, unit.y - 45);
               } else {
                  readyUnits.addElement(unit);
                  unit.sprite = new Sprite(25, FarmStrings.sellMessages[5], (byte)0);
                  unit.sprite.setPosition(unit.x, unit.y - 45);
               }
            }
         }
      }

      if(!readyUnits.isEmpty()) {
         for(int i = 0; i < readyUnits.size(); ++i) {
            BattleUnit unit = (BattleUnit)readyUnits.elementAt(i);
            AlertFlags.pending = true;
            // The id is cast to byte, so ids above 127 wrap to negative values (200 is sent as
            // -56).
            NetworkSender.getInstance().send(level, (byte)unit.id);
         }

         if(AlertFlags.pending) {
            System.currentTimeMillis();

            if(AlertFlags.pending) {
               ;
            }

            // The populated menu is opened only for a level above zero.
            if(level > 0) {
               (new MenuPopulator()).perform();
            }
         }
      } else {
         MainCanvas.showMessage(FarmStrings.sellMessages[6]);
      }
      running = false;
   }
}
