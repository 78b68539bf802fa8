/*
 * Checks that a print template's metadata serialises to JSON through toString, with paper size and
 * controls laid out on pages, and that Border converts from maps and compares by value.
 */
package kd.bos.print.api.metedata;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.api.metedata.control.Paper;
import kd.bos.print.api.metedata.control.grid.datagrid.DataGrid;
import kd.bos.print.api.metedata.control.grid.tabletail.TableTail;
import kd.bos.print.api.metedata.control.prop.Border;

class PrintMetadataTest {

    @Test
    void templateSerialisesToJson() {
        Paper paper = new Paper();
        paper.setWidth(210);
        DataGrid grid = new DataGrid();
        grid.setId("grid1");
        // The grid and its tail name each other by id, and the JSON keeps these ids as plain
        // strings.
        grid.setTableTailId("tail1");
        grid.setFilterSettingText("amount > 0");
        TableTail tail = new TableTail();
        tail.setId("tail1");
        tail.setParentGridId("grid1");
        // The tail's border is a LocaleValue holding the default border under the default
        // language, which is where the JSON path below reads it.
        tail.setBorder(new LocaleValue<>(Border.newDefault()));
        PrintMetadata metadata = new PrintMetadata();
        metadata.setFormId("demo_bill");
        metadata.setPaper(paper);
        // Pages are a list of pages, each a list of controls in order, so index 0,0 is the grid
        // and 0,1 the tail.
        metadata.setPages(List.of(List.<Control>of(grid, tail)));

        JSONObject json = JSON.parseObject(metadata.toString());
        assertEquals("demo_bill", json.getString("formId"));
        assertEquals(210, json.getJSONObject("paper").getIntValue("width"));
        JSONObject jsonGrid = json.getJSONArray("pages").getJSONArray(0).getJSONObject(0);
        assertEquals("tail1", jsonGrid.getString("tableTailId"));
        assertEquals("amount > 0", jsonGrid.getString("filterSettingText"));
        JSONObject jsonTail = json.getJSONArray("pages").getJSONArray(0).getJSONObject(1);
        // Border.newDefault gives the top side a solid style.
        assertEquals("solid", jsonTail.getJSONObject("border").getJSONObject(LocaleValue.DEFAULT_LANG)
                .getJSONObject("style").getString("top"));
    }

    @Test
    void borderMapsConvertAndCompare() {
        // Round trip: the default border turned into a JSON map and back through toObject equals a
        // fresh default.
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(Border.newDefault()));
        Border border = (Border) Border.toObject(map);
        assertEquals(Border.newDefault(), border);
        // toLocalObject turns a map of language to border map into a LocaleValue of borders under
        // the same keys.
        LocaleValue<Border> locale = (LocaleValue<Border>) Border.toLocalObject(Map.of("en_US", map));
        assertEquals(border, locale.get("en_US"));

        // Changing one colour side breaks equality, so Border equality reaches into the nested
        // per-side values.
        border.getColor().setLeft("#ff0000");
        assertNotEquals(Border.newDefault(), border);
        Border empty = new Border();
        assertEquals(new Border(), empty);
        // Compared both ways so neither side's equals treats an empty and a default border alike.
        assertNotEquals(empty, Border.newDefault());
        assertNotEquals(Border.newDefault(), empty);
    }
}
