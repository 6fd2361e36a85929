/*
 * Lists the menu entry kinds that MenuItem and PlaybackParams carry to tell rows apart.
 */
package app.menu.model;

public enum MenuType {
    TYPE_collect,
    TYPE_definition,
    TYPE_proportion,
    TYPE_decode,
    TYPE_personal,
    TYPE_region,
    TYPE_update,
    TYPE_selfbuild,
    TYPE_aboutus,
    TYPE_other,
    TYPE_reset;

    MenuType() {

    }
}
