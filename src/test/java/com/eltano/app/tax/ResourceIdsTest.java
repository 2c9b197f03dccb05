package com.eltano.app.tax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;

/**
 * The committed R is the app's R: every id in it must be the id aapt gave the resource (aapt's R
 * for cn.gov.velsatia.gt4.bundle.tpass is made from the same table), or code reads other resources.
 */
public class ResourceIdsTest {
    @Test
    public void committedIdsAreTheIdsAaptAssigned() throws Exception {
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Class<?> built = Class.forName("cn.gov.velsatia.gt4.bundle.tpass.R$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                Object builtValue = built.getField(field.getName()).get(null);
                String name = type.getSimpleName() + "." + field.getName();
                if (field.getType() == int[].class) {
                    assertArrayEquals(name, (int[]) field.get(null), (int[]) builtValue);
                } else {
                    assertEquals(name, field.get(null), builtValue);
                }
                checked++;
            }
        }
        assertTrue(checked > 300);
    }
}
