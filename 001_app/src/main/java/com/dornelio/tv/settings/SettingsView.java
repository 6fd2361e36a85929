/*
 * A two-pane settings screen. One list shows the categories and the other shows the values for the
 * selected category. The setter methods store streams, categories, current choices and the seven
 * special flags, and init() then builds one adapter per category from those fields, so they must
 * be called first; later setter calls do not reach adapters that already exist. Selecting a
 * category swaps the value list's adapter. Clicking a value asks the matching listener inherited
 * from ISettingsView, and the adapter changes only when that listener returns true. Key, click and
 * scroll events all report user interaction to the host.
 */
package com.dornelio.tv.settings;

import ___.AutoBootConfirmListener;
import ___.BaseListAdapter;
import ___.Category;
import ___.CategoryAdapter;
import ___.ConfigHolder;
import ___.DrawableTinter;
import ___.FocusAwareAdapter;
import ___.FragmentManager;
import ___.OptionAdapter;
import ___.OptionClickListener;
import ___.PlaybackManager;
import ___.SettingsHost;
import ___.SettingsHost.SettingsHostCallback;
import ___.SingleChoiceAdapter;
import ___.SpecialAdapter;
import ___.StreamAdapter;
import ___.StreamItem;
import ___.TipDialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.itv.live.R;
import com.tv.core.ui.settings.ISettingsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsView extends ISettingsView implements View.OnClickListener {

    /**
     * The category shown first after init(). It has the same index as CATEGORY_STREAM.
     */
    public static final int DEFAULT_CATEGORY = 0;
    /**
     * The category indices below are positions in the option list. selectCategory and
     * valueClickListener match on them, and a position with no case leaves the value pane hidden.
     */
    private static final int CATEGORY_STREAM = 0;
    private static final int CATEGORY_CATEGORY = 1;
    private static final int CATEGORY_AREA = 2;
    private static final int CATEGORY_PLAYER = 3;
    private static final int CATEGORY_ASPECT_RATIO = 4;
    private static final int CATEGORY_UPDATE_FREQUENCY = 5;
    private static final int CATEGORY_BOOT_CHANNEL = 6;
    private static final int CATEGORY_SPECIAL = 7;

    /**
     * Kept so the adapters created in the setters and in init() can be built from it.
     */
    public final Context context;
    /**
     * optionList holds the categories; valueList shows whichever adapter selectCategory installs.
     */
    public final ListView optionList, valueList;
    /**
     * The container around valueList. It is hidden and shown together with the list.
     */
    public final View valueContainer;

    /**
     * Holds the category labels and marks the selected row as focused or unfocused.
     */
    public OptionAdapter optionAdapter;
    public StreamAdapter streamAdapter; // 0
    public CategoryAdapter categoryAdapter; // 1
    public SingleChoiceAdapter areaAdapter; // 2
    public SingleChoiceAdapter playerAdapter; // 3
    public SingleChoiceAdapter aspectRatioAdapter; // 4
    public SingleChoiceAdapter updateFrequencyAdapter; // 5
    public SingleChoiceAdapter bootChannelAdapter; // 6
    public SpecialAdapter specialAdapter; // 7

    /**
     * Cached flag values. Index 0 to 6 of specialAdapter maps to specialOne through specialSeven
     * in that order. specialSeven also turns on wrap-around in both lists' up/down handling.
     */
    public boolean specialOne, specialTwo, specialThree, specialFour, specialFive, specialSix, specialSeven;

    /**
     * Starting positions copied into the single-choice adapters by init(). Changing them after
     * init() does not move the adapters' checks.
     */
    public int currentArea, currentPlayer, currentAspectRatio, currentUpdateFrequency, currentBootChannel;
    /**
     * Starts at 0 and is reset to DEFAULT_CATEGORY in init(). selectCategory ignores a position
     * equal to it.
     */
    public int selectedCategory, pendingSelection = -1;

    public SettingsView(@NonNull Context context) {
        this(context, null);
    }

    public SettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // inflate with attachToRoot true returns the parent passed in, so rootView is this view,
        // and the lookups below search its own subtree.
        super(context, attrs, defStyleAttr);
        this.context = context;
        final LayoutInflater from = LayoutInflater.from(context);
        final View rootView = from.inflate(R.layout.layout_settings, this, true);
        optionList = rootView.findViewById(R.id.lv_settings_options);
        valueList = rootView.findViewById(R.id.lv_settings_values);
        valueContainer = rootView.findViewById(R.id.v_settings_values);

        // This view and both containers get click listeners, which makes them clickable. Clicks on
        // either container are handled there and never reach this view; onClick does nothing for
        // them.
        this.setOnClickListener(this);
        valueContainer.setOnClickListener(this);
        rootView.findViewById(R.id.v_settings_options).setOnClickListener(this);
    }

    @Override
    public void setStreams(List<StreamItem> streams, int selectedPosition) {
        // Replaces the stream adapter outright. If called after init(), the value list keeps
        // showing the old instance until selectCategory sets it again.
        this.streamAdapter = new StreamAdapter(context, streams, selectedPosition);
    }

    @Override
    public void setCategories(List<Category> categories) {
        // Like setStreams, this makes a new adapter that valueList only picks up on the next
        // category switch.
        this.categoryAdapter = new CategoryAdapter(context, categories);
    }

    @Override
    public void setCurrentArea(int position) {
        // Only stored here. init() applies it to areaAdapter.
        this.currentArea = position;
    }

    @Override
    public void setCurrentPlayer(int position) {
        this.currentPlayer = position;
    }

    @Override
    public void setCurrentAspectRatio(int position) {
        this.currentAspectRatio = position;
    }

    @Override
    public void setCurrentUpdateFrequency(int position) {
        this.currentUpdateFrequency = position;
    }

    @Override
    public void setCurrentBootChannel(int position) {
        this.currentBootChannel = position;
    }

    /**
     * Stores all seven flags in order. init() copies them into specialAdapter's checked states, so
     * call this before init().
     */
    @Override
    public void setSpecial(boolean specialOne, boolean specialTwo, boolean specialThree,
                           boolean specialFour, boolean specialFive, boolean specialSix, boolean specialSeven) {
        this.specialOne = specialOne;
        this.specialTwo = specialTwo;
        this.specialThree = specialThree;
        this.specialFour = specialFour;
        this.specialFive = specialFive;
        this.specialSix = specialSix;
        this.specialSeven = specialSeven;
    }

    @Override
    public void init() {
        final Resources resources = this.context.getResources();
        // The option adapter starts with whatever selectedCategory holds at this moment, which is
        // 0 unless changed earlier.
        this.optionAdapter = new OptionAdapter(this.context, resources.getStringArray(R.array.settings_options), this.selectedCategory);

        // Area names come from the shared ConfigHolder instance. The other single-choice lists
        // come from string arrays.
        this.areaAdapter = new SingleChoiceAdapter(this.context, ConfigHolder.instance.areas);
        this.playerAdapter = new SingleChoiceAdapter(this.context, Arrays.asList(resources.getStringArray(R.array.settings_player)));
        this.aspectRatioAdapter = new SingleChoiceAdapter(this.context, Arrays.asList(resources.getStringArray(R.array.settings_aspect_ratio)));
        this.updateFrequencyAdapter = new SingleChoiceAdapter(this.context, Arrays.asList(resources.getStringArray(R.array.settings_update_frequency)));
        this.bootChannelAdapter = new SingleChoiceAdapter(this.context, Arrays.asList(resources.getStringArray(R.array.settings_boot_channel)));

        final List<String> specialOptions = Arrays.asList(resources.getStringArray(R.array.settings_special));
        // The list is filled in the fixed order specialOne to specialSeven. That order is what
        // lets click position N map to the N-th flag in valueClickListener.
        final ArrayList<Boolean> booleans = new ArrayList<>(specialOptions.size());
        booleans.add(this.specialOne);
        booleans.add(this.specialTwo);
        booleans.add(this.specialThree);
        booleans.add(this.specialFour);
        booleans.add(this.specialFive);
        booleans.add(this.specialSix);
        booleans.add(this.specialSeven);
        this.specialAdapter = new SpecialAdapter(this.context, specialOptions, booleans);

        // Each single-choice adapter starts with its stored position checked before any list shows
        // it.
        this.areaAdapter.setSelection(this.currentArea, false);
        this.playerAdapter.setSelection(this.currentPlayer, false);
        this.aspectRatioAdapter.setSelection(this.currentAspectRatio, false);
        this.bootChannelAdapter.setSelection(this.currentBootChannel, false);
        this.updateFrequencyAdapter.setSelection(this.currentUpdateFrequency, false);

        this.optionList.setAdapter(this.optionAdapter);
        // The stream adapter is shown first because the default category is index 0.
        this.valueList.setAdapter(this.streamAdapter);

        this.optionList.setSelection(DEFAULT_CATEGORY);
        // Set to 0 explicitly. When the option list later reports position 0 as selected,
        // selectCategory returns early and keeps the stream adapter it was given here.
        this.selectedCategory = DEFAULT_CATEGORY;

        // requestFocusFromTouch also takes focus while the device is in touch mode, so the option
        // list starts focused either way.
        this.optionList.requestFocus();
        this.optionList.requestFocusFromTouch();
        // The listeners are final fields set up at construction. They are attached here, after the
        // adapters exist, because they read those adapters.
        this.optionList.setOnKeyListener(optionKeyListener);
        this.optionList.setOnItemClickListener(optionClickListener);
        this.optionList.setOnItemSelectedListener(optionSelectedListener);
        this.valueList.setOnKeyListener(valueKeyListener);
        this.valueList.setOnItemClickListener(valueClickListener);
        this.valueList.setOnItemSelectedListener(valueSelectedListener);
        // One scroll listener serves both lists. It only reports interaction.
        this.optionList.setOnScrollListener(scrollListener);
        this.valueList.setOnScrollListener(scrollListener);

    }

    /**
     * Reports user interaction to the host, but only when host is set. The host is cast to
     * SettingsHostCallback and the call goes through its this$0 field. Key presses, scroll-state
     * changes, clicks and category selection all call it.
     */
    public static void notifyHost(SettingsView v) {
        if (v.host != null) {
            ((SettingsHostCallback) v.host).this$0.notifyUserInteraction();
        }
    }

    /**
     * Called from optionSelectedListener. It always reports interaction, even when the position
     * does not change.
     */
    public final void selectCategory(int position) {
        notifyHost(this);
        if (this.selectedCategory == position) {
            return;
        }
        this.selectedCategory = position;
        // The option row is drawn focused only if the option list itself currently holds focus.
        this.optionAdapter.setFocused(position, this.optionList.isFocused());
        // For example, position 3 picks playerAdapter. Position 8 matches no case, so adapter
        // stays null and the value pane is hidden. The same happens when a case's adapter is still
        // null because init() or a setter has not run.
        BaseListAdapter adapter = null;
        switch (position) {
            case CATEGORY_STREAM:
                adapter = this.streamAdapter;
                break;
            case CATEGORY_CATEGORY:
                adapter = this.categoryAdapter;
                break;
            case CATEGORY_AREA:
                adapter = this.areaAdapter;
                break;
            case CATEGORY_PLAYER:
                adapter = this.playerAdapter;
                break;
            case CATEGORY_ASPECT_RATIO:
                adapter = this.aspectRatioAdapter;
                break;
            case CATEGORY_UPDATE_FREQUENCY:
                adapter = this.updateFrequencyAdapter;
                break;
            case CATEGORY_BOOT_CHANNEL:
                adapter = this.bootChannelAdapter;
                break;
            case CATEGORY_SPECIAL:
                adapter = this.specialAdapter;
                break;
        }
        if (adapter == null) {
            this.valueList.setVisibility(GONE);
            this.valueContainer.setVisibility(GONE);
        } else {
            this.valueList.setAdapter(adapter);
            this.valueList.setVisibility(VISIBLE);
            this.valueContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Handles key-down events on the category list. Key-up events return false so they reach the
     * default handling. Up at the first row and down at the last row are always consumed, so focus
     * cannot leave the list that way. They wrap around only when specialSeven is true: with 8
     * categories, up at 0 selects 7.
     */
    public final View.OnKeyListener optionKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            notifyHost(SettingsView.this);
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && SettingsView.this.optionList.getSelectedItemPosition() == 0) {
                if (SettingsView.this.specialSeven) {
                    SettingsView.this.optionList.setSelection(SettingsView.this.optionList.getCount() - 1);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && SettingsView.this.optionList.getSelectedItemPosition() == SettingsView.this.optionList.getCount() - 1) {
                if (SettingsView.this.specialSeven) {
                    SettingsView.this.optionList.setSelection(0);
                }
                return true;
            }
            // Left moves focus into the value list only when it is visible and has rows. Left is
            // consumed either way, so an empty value pane simply keeps focus on the categories.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (SettingsView.this.valueList.getVisibility() != GONE && SettingsView.this.valueList.getCount() > 0) {
                    SettingsView.this.valueList.requestFocus();
                    SettingsView.this.valueList.requestFocusFromTouch();
                    // Moves the focus highlight from the option row to the selected value row.
                    // Only adapters that implement FocusAwareAdapter get the value-side update.
                    SettingsView.this.optionAdapter.setFocused(SettingsView.this.optionList.getSelectedItemPosition(), false);
                    final ListAdapter adapter = SettingsView.this.valueList.getAdapter();
                    if (adapter instanceof FocusAwareAdapter) {
                        final FocusAwareAdapter focusAwareAdapter = (FocusAwareAdapter) adapter;
                        focusAwareAdapter.setFocused(SettingsView.this.valueList.getSelectedItemPosition(), true);
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The click handling is delegated to OptionClickListener, which receives this view.
     */
    public final AdapterView.OnItemClickListener optionClickListener = new OptionClickListener(this);

    public final AdapterView.OnItemSelectedListener optionSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Moving the selection, whether by D-pad or another way, switches the value pane right
            // away.
            selectCategory(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Mirrors optionKeyListener for the value list. The first and last rows consume up and down,
     * wrapping only when specialSeven is true, and right returns focus to the categories.
     */
    public final View.OnKeyListener valueKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            notifyHost(SettingsView.this);
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && SettingsView.this.valueList.getSelectedItemPosition() == 0) {
                if (SettingsView.this.specialSeven) {
                    SettingsView.this.valueList.setSelection(SettingsView.this.valueList.getCount() - 1);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && SettingsView.this.valueList.getSelectedItemPosition() == SettingsView.this.valueList.getCount() - 1) {
                if (SettingsView.this.specialSeven) {
                    SettingsView.this.valueList.setSelection(0);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                SettingsView.this.optionList.requestFocus();
                SettingsView.this.optionList.requestFocusFromTouch();
                // Hands the focus highlight back to the option row and clears it from the value
                // row.
                SettingsView.this.optionAdapter.setFocused(SettingsView.this.optionList.getSelectedItemPosition(), true);
                final ListAdapter adapter = SettingsView.this.valueList.getAdapter();
                if (adapter instanceof FocusAwareAdapter) {
                    final FocusAwareAdapter focusAwareAdapter = (FocusAwareAdapter) adapter;
                    focusAwareAdapter.setFocused(SettingsView.this.valueList.getSelectedItemPosition(), false);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Applies a click on a value row to the category currently recorded in selectedCategory.
     */
    public final AdapterView.OnItemClickListener valueClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            notifyHost(SettingsView.this);
            switch (SettingsView.this.selectedCategory) {
                case CATEGORY_STREAM:
                    // A selection is applied only when a stream listener exists and approves it.
                    // The adapter is redrawn only if the checked row actually moves.
                    if (SettingsView.this.streamListener != null && SettingsView.this.streamListener.onSelect(position)) {
                        if (SettingsView.this.streamAdapter.selectedPosition != position) {
                            SettingsView.this.streamAdapter.selectedPosition = position;
                            SettingsView.this.streamAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Clicking a category toggles its blocked flag. This needs a host, because the
                // outcome is written back to it.
                case CATEGORY_CATEGORY:
                    if (SettingsView.this.host != null) {
                        final CategoryAdapter adapter = SettingsView.this.categoryAdapter;
                        boolean changed = false;
                        final List<Category> categories = adapter.categories;
                        // Out-of-range positions or a null list leave nothing changed.
                        if (categories != null && position >= 0 && position <= categories.size() - 1) {
                            final Category category = adapter.categories.get(position);
                            // Unblocking is always allowed.
                            if (category.blocked) {
                                category.blocked = false;
                                adapter.notifyDataSetChanged();
                                changed = true;
                            } else {
                                final List<Category> currentCategories = PlaybackManager.categories;
                                final int currentIndex = PlaybackManager.currentIndex;
                                // If the playback category list is null or currentIndex is out of
                                // range, the click does nothing: it neither blocks nor shows the
                                // refusal message.
                                if (currentCategories != null && currentIndex >= 0 && currentIndex <= currentCategories.size() - 1) {
                                    final Category current = currentCategories.get(currentIndex);
                                    final int type = category.type;
                                    final int currentType = current.type;
                                    // The current category, or the group type it falls under, may not be blocked
                                    final boolean containsCurrent;
                                    // For example, with current type 42, clicking a category of
                                    // type 4 is refused, while one of type 5 gets blocked. With
                                    // current type 10, only the current category itself is
                                    // protected.
                                    if (currentType == 31) {
                                        containsCurrent = type == 3 || category == current;
                                    } else if (currentType == 41 || currentType == 42) {
                                        containsCurrent = type == 4 || category == current;
                                    } else if (currentType == 51 || currentType == 52 || currentType == 61
                                            || currentType == 62 || currentType == 71 || currentType == 72) {
                                        containsCurrent = type == 5 || category == current;
                                    } else {
                                        containsCurrent = category == current;
                                    }
                                    if (containsCurrent) {
                                        // Shows the settings_block_not_support string instead of
                                        // blocking.
                                        DrawableTinter.show(adapter.context, R.string.settings_block_not_support);
                                    } else {
                                        category.blocked = true;
                                        adapter.notifyDataSetChanged();
                                        changed = true;
                                    }
                                }
                            }
                        }
                        // The host's changed flag is set only for real block or unblock changes,
                        // not for refusals.
                        if (changed) {
                            ((SettingsHostCallback) SettingsView.this.host).this$0.changed = true;
                        }
                    }
                    break;
                case CATEGORY_AREA:
                    // Area, player, aspect ratio, update frequency and boot channel follow the
                    // stream pattern: the listener must exist and return true before the checked
                    // row moves.
                    if (SettingsView.this.areaListener != null && SettingsView.this.areaListener.onSelect(position)) {
                        if (SettingsView.this.areaAdapter.selectedPosition != position) {
                            SettingsView.this.areaAdapter.selectedPosition = position;
                            SettingsView.this.areaAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case CATEGORY_PLAYER:
                    if (SettingsView.this.playerListener != null && SettingsView.this.playerListener.onSelect(position)) {
                        if (SettingsView.this.playerAdapter.selectedPosition != position) {
                            SettingsView.this.playerAdapter.selectedPosition = position;
                            SettingsView.this.playerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case CATEGORY_ASPECT_RATIO:
                    if (SettingsView.this.aspectRatioListener != null && SettingsView.this.aspectRatioListener.onSelect(position)) {
                        if (SettingsView.this.aspectRatioAdapter.selectedPosition != position) {
                            SettingsView.this.aspectRatioAdapter.selectedPosition = position;
                            SettingsView.this.aspectRatioAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case CATEGORY_UPDATE_FREQUENCY:
                    if (SettingsView.this.updateFrequencyListener != null && SettingsView.this.updateFrequencyListener.onSelect(position)) {
                        if (SettingsView.this.updateFrequencyAdapter.selectedPosition != position) {
                            SettingsView.this.updateFrequencyAdapter.selectedPosition = position;
                            SettingsView.this.updateFrequencyAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case CATEGORY_BOOT_CHANNEL:
                    if (SettingsView.this.bootChannelListener != null && SettingsView.this.bootChannelListener.onSelect(position)) {
                        if (SettingsView.this.bootChannelAdapter.selectedPosition != position) {
                            SettingsView.this.bootChannelAdapter.selectedPosition = position;
                            SettingsView.this.bootChannelAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case CATEGORY_SPECIAL:
                    // Position N toggles the N-th special flag. The flag and the checked row
                    // change only when the matching listener exists and accepts the new value, so
                    // a refusal leaves both as they were.
                    switch (position) {
                        case 0:
                            boolean newSpecialOne = !SettingsView.this.specialOne;
                            if (SettingsView.this.specialOneListener != null && SettingsView.this.specialOneListener.onToggle(newSpecialOne)) {
                                SettingsView.this.specialOne = newSpecialOne;
                                SettingsView.this.specialAdapter.setChecked(position, newSpecialOne);
                            }
                            break;
                        case 1:
                            boolean newSpecialTwo = !SettingsView.this.specialTwo;
                            if (SettingsView.this.specialTwoListener != null && SettingsView.this.specialTwoListener.onToggle(newSpecialTwo)) {
                                SettingsView.this.specialTwo = newSpecialTwo;
                                SettingsView.this.specialAdapter.setChecked(position, newSpecialTwo);
                            }
                            break;
                        case 2:
                            // Turning specialThree off goes straight through its listener. Turning
                            // it on only opens a confirmation dialog and leaves the flag unchanged
                            // here. setSpecialThree writes that flag through the same listener
                            // check.
                            if (SettingsView.this.specialThree) {
                                if (SettingsView.this.specialThreeListener != null && SettingsView.this.specialThreeListener.onToggle(false)) {
                                    SettingsView.this.specialThree = false;
                                    SettingsView.this.specialAdapter.setChecked(position, false);
                                }
                            } else if (SettingsView.this.host != null) {
                                // Enabling auto boot asks for confirmation in a tip dialog first
                                final SettingsHost settingsHost = ((SettingsHostCallback) SettingsView.this.host).this$0;
                                final FragmentActivity activity = settingsHost.getActivity();
                                // The dialog is skipped when the activity is gone or finishing.
                                // The host is told it was shown so it can react.
                                if (activity != null && !activity.isFinishing()) {
                                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    final TipDialog tipDialog = TipDialog.newInstance();
                                    tipDialog.setContent(settingsHost.requireContext().getString(com.tv.core.R.string.settings_auto_boot_hint), true,
                                            new AutoBootConfirmListener(settingsHost));
                                    tipDialog.show(fragmentManager, "CommonTipDialog");
                                    settingsHost.onDialogShown();
                                }
                            }
                            break;
                        case 3:
                            boolean newSpecialFour = !SettingsView.this.specialFour;
                            if (SettingsView.this.specialFourListener != null && SettingsView.this.specialFourListener.onToggle(newSpecialFour)) {
                                SettingsView.this.specialFour = newSpecialFour;
                                SettingsView.this.specialAdapter.setChecked(position, newSpecialFour);
                            }
                            break;
                        case 4:
                            boolean newSpecialFive = !SettingsView.this.specialFive;
                            if (SettingsView.this.specialFiveListener != null && SettingsView.this.specialFiveListener.onToggle(newSpecialFive)) {
                                SettingsView.this.specialFive = newSpecialFive;
                                SettingsView.this.specialAdapter.setChecked(position, newSpecialFive);
                            }
                            break;
                        case 5:
                            boolean newSpecialSix = !SettingsView.this.specialSix;
                            if (SettingsView.this.specialSixListener != null && SettingsView.this.specialSixListener.onToggle(newSpecialSix)) {
                                SettingsView.this.specialSix = newSpecialSix;
                                SettingsView.this.specialAdapter.setChecked(position, newSpecialSix);
                            }
                            break;
                        // Changing specialSeven changes wrap-around behaviour in both key
                        // listeners right away.
                        case 6:
                            boolean newSpecialSeven = !SettingsView.this.specialSeven;
                            if (SettingsView.this.specialSevenListener != null && SettingsView.this.specialSevenListener.onToggle(newSpecialSeven)) {
                                SettingsView.this.specialSeven = newSpecialSeven;
                                SettingsView.this.specialAdapter.setChecked(position, newSpecialSeven);
                            }
                            break;
                    }
                    break;
            }
        }
    };

    public final AdapterView.OnItemSelectedListener valueSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Draws the row focused only while the value list has focus. This keeps the highlight
            // off when selection moves without focus, for example after an adapter swap.
            final ListAdapter adapter = SettingsView.this.valueList.getAdapter();
            if (adapter instanceof FocusAwareAdapter) {
                final FocusAwareAdapter focusAwareAdapter = (FocusAwareAdapter) adapter;
                focusAwareAdapter.setFocused(position, SettingsView.this.valueList.hasFocus());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change of scroll state, on either list, counts as user interaction.
            notifyHost(SettingsView.this);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Sets the flag at special index 2 from outside the list click path. It applies the flag only
     * when specialThreeListener exists and accepts it, the same rule the click path uses for
     * turning it off.
     */
    @Override
    public void setSpecialThree(boolean enable) {
        if (this.specialThreeListener != null && this.specialThreeListener.onToggle(enable)) {
            this.specialThree = enable;
            // Index 2 matches specialThree's place in the list built in init(). specialAdapter
            // must already exist, so this is only valid after init().
            this.specialAdapter.setChecked(2, enable);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the root view are sent to the host's onContainerClick. Clicks reported
        // for either inner container are ignored.
        if (v == this) {
            if (this.host != null) {
                ((SettingsHostCallback) this.host).this$0.onContainerClick();
            }
        }
    }
}
