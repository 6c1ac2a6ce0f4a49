/*
 * Checks that Thesaurus hands out every pair once before any pair repeats, across several passes
 * through the list. The test builds a private instance through reflection, so it neither depends
 * on nor changes the shared singleton.
 */
package com.zennonor.whoisundercover;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ThesaurusTest {

    @Test
    public void handsOutEveryPairOnceBeforeRepeating() throws Exception {
        // The constructor is not public, so reflection is needed to make an instance separate from
        // getInstance().
        Constructor<Thesaurus> constructor = Thesaurus.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Thesaurus thesaurus = constructor.newInstance();
        // "apple,pear" and "coffee, tea", encoded as the thesaurus array holds them
        thesaurus.initialize(new String[] {"==gchVGcsUGbwBXY", "=EWZ0BCLlVmZm92Y"});
        Set<List<String>> pairs = new HashSet<List<String>>(Arrays.asList(
                Arrays.asList("apple", "pear"), Arrays.asList("coffee", "tea")));

        // With two pairs, every two draws must return both pairs, and three rounds show that the
        // list refills after it runs out.
        for (int round = 0; round < 3; round++) {
            Set<List<String>> drawn = new HashSet<List<String>>();
            drawn.add(Arrays.asList(thesaurus.get()));
            drawn.add(Arrays.asList(thesaurus.get()));
            assertEquals(pairs, drawn);
        }
    }
}
