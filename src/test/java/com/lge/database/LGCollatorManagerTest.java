/*
 * Checks that turning on numeric collation reports false when the ICU internals it needs cannot be
 * reached through a plain java.text Collator.
 */
package com.lge.database;

import static org.junit.Assert.assertFalse;

import java.text.Collator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGCollatorManagerTest {
    @Test
    public void numericCollationIsRefusedWithoutTheIcuInternals() {
        assertFalse(LGCollatorManager.setNumeric(Collator.getInstance(), LGCollatorManager.VALUE_ON));
    }
}
