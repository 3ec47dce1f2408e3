/*
 * Holds a title, a color and a list of items in final fields. Title and color are checked with
 * Checks.checkParam; the list is stored as given, without a check.
 */
package automation;

import color.ArgbColor;

import java.util.List;

import util.Checks;

public final class ColoredGroup {
    public final ArgbColor color;
    public final List items;
    public final String title;

    public ColoredGroup(String str, ArgbColor argbColor, List list) {
        Checks.checkParam(str, "title");
        Checks.checkParam(argbColor, "color");
        this.title = str;
        this.color = argbColor;
        this.items = list;
    }
}
