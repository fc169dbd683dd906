/*
 * Text-entry screen that takes a username and opens PlayerInfoScreen for it, passing itself as the
 * parent so that Done there comes back here. Search stays disabled until the field holds text,
 * through a change listener on the field. Cancel returns to the screen this one was opened from.
 */
package org.weldara.nexustagger.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class PlayerSearchScreen extends class_437 {

    private final class_437 parent;
    private class_342 searchField;
    private class_4185 searchButton;
    private class_4185 cancelButton;

    public PlayerSearchScreen(class_437 parent) {
        super(class_2561.method_43470("Player Search"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Widgets are laid out from 40 pixels above the vertical centre: the field at startY,
        // Search 30 below it, Cancel 54 below it.
        int startY = this.field_22790 / 2 - 40;

        this.searchField = new class_342(
                this.field_22793,
                centerX - 100, startY,
                200, 20,
                class_2561.method_43470("Username")
        );
        this.searchField.method_1880(16);
        this.method_25429(this.searchField);
        this.method_48265(this.searchField);

        this.searchButton = class_4185.method_46430(
                class_2561.method_43470("Search"),
                button -> {
                    String username = this.searchField.method_1882();
                    // An empty name is ignored here too, not only through the button's disabled
                    // state.
                    if (!username.isEmpty() && this.field_22787 != null) {
                        this.field_22787.method_1507(new PlayerInfoScreen(this, username));
                    }
                })
                .method_46434(centerX - 100, startY + 30, 200, 20)
                .method_46431();
        this.method_37063(this.searchButton);

        this.cancelButton = class_4185.method_46430(
                class_2561.method_43470("Cancel"),
                button -> { if (this.field_22787 != null) this.field_22787.method_1507(parent); })
                .method_46434(centerX - 100, startY + 54, 200, 20)
                .method_46431();
        this.method_37063(this.cancelButton);

        // field_22763 starts false because the field starts empty. The listener below then keeps
        // it equal to whether the text is non-empty.
        this.searchButton.field_22763 = false;

        this.searchField.method_1863(text -> this.searchButton.field_22763 = !text.isEmpty());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785,
                this.field_22789 / 2, 20, 0xFFFFFFFF);
        // The field is drawn here explicitly because it was added with method_25429, not with
        // method_37063 like the buttons.
        this.searchField.method_25394(context, mouseX, mouseY, delta);
    }
}
