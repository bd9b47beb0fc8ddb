package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameState;
import unnamed.TextUtil;

public class TryUnlockTest {
    @Test
    public void buysTheGapInXuOrUpTo99InLuongAndNothingElse() throws Exception {
        Farm.enter("buyer", null);
        int[] balances = GameMidlet.instance.balances;
        TextUtil.tryUnlock(122, 3, 1);
        assertEquals(3, GameState.count(122));
        // Three tonics at 20 xu: 5000 − 60.
        assertEquals(4940, balances[0]);
        TextUtil.tryUnlock(104, 1, 1);
        assertEquals(99, GameState.count(104));
        // Roses cost 1 lượng, so 99 of the 100 go.
        assertEquals(1, balances[1]);
        TextUtil.tryUnlock(130, 4, 2);
        assertEquals(4, GameState.count(130));
        // enough already, no such item, no such kind: nothing is bought
        TextUtil.tryUnlock(122, 2, 1);
        TextUtil.tryUnlock(999, 1, 1);
        TextUtil.tryUnlock(131, 1, 3);
        Emulator.pause(500);
        assertEquals(3, GameState.count(122));
        assertEquals(0, GameState.count(131));
        // Three food at 5 xu on top of the one stored: 4940 − 15.
        assertEquals(4925, balances[0]);
    }
}
