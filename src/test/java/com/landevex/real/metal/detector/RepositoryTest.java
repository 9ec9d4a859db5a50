/*
 * Exercises the shared Repository against the application's storage. It checks that blocks
 * round-trip by name through save, update and delete, and that ids are assigned on insert and
 * replaced when an existing id is reused. init runs before every test with that test's Robolectric
 * application.
 */
package com.landevex.real.metal.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * The counts assume each test starts with no blocks, which relies on init binding this shared
     * instance to each test's fresh application.
     */
    private final Repository repository = Repository.INSTANCE;

    @Before
    public void init() {
        repository.init(RuntimeEnvironment.getApplication());
    }

    private static BlockModel block(int id, String name, String date) {
        BlockModel block = new BlockModel();
        block.setId(id);
        block.setName(name);
        block.setDate(date);
        return block;
    }

    @Test
    public void savesListsFindsUpdatesAndDeletesBlocks() {
        repository.saveTrack(block(0, "gold", "2026-01-01"));
        repository.saveTrack(Arrays.asList(block(0, "iron", "2026-01-02"), block(0, "copper", "2026-01-03")));
        assertEquals(3, repository.countTrackInfos());
        assertEquals(3, repository.findAll().size());

        BlockModel iron = repository.find("iron");
        assertEquals("2026-01-02", iron.getDate());
        assertNull(repository.find("silver"));

        iron.setDate("2026-02-02");
        repository.updateTrack(iron);
        assertEquals("2026-02-02", repository.find("iron").getDate());

        repository.deleteTrack(iron);
        assertNull(repository.find("iron"));
        assertEquals(2, repository.countTrackInfos());
    }

    @Test
    public void newBlocksGetNewIdsAndAnExistingIdIsReplaced() {
        // An id of 0 lets the table's autoincrement choose the id, so both blocks get distinct ids
        // above zero.
        repository.saveTrack(block(0, "gold", "2026-01-01"));
        repository.saveTrack(block(0, "iron", "2026-01-02"));
        int gold = repository.find("gold").getId();
        assertTrue(gold > 0);
        assertNotEquals(gold, repository.find("iron").getId());

        // Saving with gold's id replaces that row: the count stays at 2, the name gold can no
        // longer be found, and silver takes over gold's id.
        repository.saveTrack(block(gold, "silver", "2026-01-03"));
        assertEquals(2, repository.countTrackInfos());
        assertNull(repository.find("gold"));
        assertEquals(gold, repository.find("silver").getId());
    }
}
