/*
 * Builds a TV side menu with several columns: top-level categories, optional second-level
 * categories, channels, a user panel, an add panel, dates and programs. Each presenter made in the
 * constructor owns one container and reports back through the MenuListener methods here. Those
 * methods share the selection indexes and the initialLoad flag, which makes the first pass after
 * refreshItems restore the playing channel rather than row 0. Two action containers switch between
 * category mode and program mode. A broadcast receiver, registered only while the view is
 * attached, refreshes the lists on three actions.
 */
package com.dornelio.tv.menu;

import app.AddPresenter;
import app.AppServices;
import app.BroadcastHelper;
import app.Category;
import app.CategoryAdapter;
import app.CategoryHolder;
import app.CategoryPresenter;
import app.ChannelActions;
import app.ChannelAdapter;
import app.ChannelInfo;
import app.ChannelPresenter;
import app.ChannelUtils;
import app.ConfigHolder;
import app.CornerCallback;
import app.DateAdapter;
import app.DateFormats;
import app.DateItem;
import app.DatePresenter;
import app.DrawableTinter;
import app.FetchManager;
import app.ImageLoader;
import app.LoginHolder;
import app.MenuHost$1;
import app.MenuListener;
import app.PermissionChecker;
import app.PlaybackManager;
import app.ProgramPresenter;
import app.ScreenScaler;
import app.SecondCategoryAdapter;
import app.SecondCategoryPresenter;
import app.UserPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.itv.live.R;
import com.tv.core.main.LiveActivity;
import com.tv.core.ui.custom.RhythmView;
import com.tv.core.ui.menu.IChannelMenuView;
import com.umeng.analytics.MobclickAgent;
import com.dornelio.tv.menu.ad.MenuCornerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection flow runs top-level row to onCategorySelected, then second-level row to
 * onChannelSelected and loadCategory, then the channel list, then updateProgramSelection and the
 * program list. Many branches change behaviour when PermissionChecker.enabled is set.
 */
public class ChannelMenuView extends IChannelMenuView implements MenuListener, View.OnClickListener {
    /**
     * Passed as the fourth argument to DateFormats.createQrBitmap in showQrCode.
     */
    public static final int UNSET = 0;
    public final FrameLayout rootLayout;
    public final FrameLayout categoryActionContainer;
    public final FrameLayout programActionContainer;
    public final CategoryPresenter categoryPresenter;
    public final SecondCategoryPresenter secondCategoryView;
    public final ChannelPresenter channelView;
    public final UserPresenter userView;
    public final AddPresenter addView;
    public final DatePresenter dateView;
    public final ProgramPresenter programView;
    public final ImageView feedbackView;
    public final View backgroundView;
    /**
     * Null until the first refreshItems, which creates a new one each time; resetCorner checks for
     * null for this reason.
     */
    public MenuCornerView cornerView;
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow.
     */
    public ChannelReceiver receiver;
    public final Context appContext;
    /**
     * Cleared when focus moves to the category column and set when it moves to the channel column,
     * in onChannelFocusChanged and onDisplayState.
     */
    public boolean categoryFocused = true;
    public boolean rightFocusPending = false;
    public boolean secondFocused = false;
    /**
     * Stays true until the first channel list is loaded. While it is true, the selection handlers
     * reuse the saved indexes instead of starting from row 0 or -1.
     */
    public boolean initialLoad = true;
    /**
     * Despite its name, this is the position in menuItems of the selected top-level row. It is -1
     * until refreshItems sets it.
     */
    public int channelIndex = -1;
    /**
     * Position in the second-level list that belongs to the selected top-level row, or 0 when that
     * row has no such list.
     */
    public int categoryIndex = -1;
    /**
     * Channel row to preselect on the initial load, taken from PlaybackManager.channelIndex when
     * the playing category could be mapped.
     */
    public int channelPosition = -1;
    /**
     * Date position last loaded into the program list; onProgramDateSelected uses it to skip
     * repeated selections.
     */
    public int programIndex = -1;
    /**
     * Visible top-level categories. refreshItems rebuilds this list and the category adapter shows
     * it.
     */
    public final List<Category> menuItems = new ArrayList<>();
    /**
     * Shared by every MenuCornerView that refreshItems creates.
     */
    public final CornerCallback cornerCallback = new CornerCallback() {};

    public ChannelMenuView(Context context) {
        this(context, null, 0);
    }

    public ChannelMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. Each presenter gets this view as its listener and the
     * container it manages.
     */
    public ChannelMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root passed in, so rootLayout is this view
        // itself.
        rootLayout = (FrameLayout) inflater.inflate(R.layout.layout_channel_menu, this, true);
        LinearLayout container = (LinearLayout) rootLayout.findViewById(R.id.ll_menu_container);
        categoryActionContainer = (FrameLayout) container.findViewById(R.id.fl_menu_category_action_container);
        FrameLayout categoryPrimaryContainer = (FrameLayout) container.findViewById(R.id.fl_menu_category_container);
        LinearLayout categorySecondaryContainer = (LinearLayout) container.findViewById(R.id.ll_menu_second_category_container);
        LinearLayout channelContainer = (LinearLayout) container.findViewById(R.id.ll_menu_channel_container);
        LinearLayout userContainer = (LinearLayout) container.findViewById(R.id.ll_menu_user_container);
        FrameLayout addContainer = (FrameLayout) container.findViewById(R.id.fl_menu_add_action_container);
        programActionContainer = (FrameLayout) container.findViewById(R.id.fl_menu_program_action_container);
        FrameLayout programDateContainer = (FrameLayout) container.findViewById(R.id.fl_menu_program_date_container);
        FrameLayout programContainer = (FrameLayout) container.findViewById(R.id.fl_menu_program_container);
        categoryPresenter = new CategoryPresenter(context, this, categoryPrimaryContainer);
        secondCategoryView = new SecondCategoryPresenter(context, this, categorySecondaryContainer);
        channelView = new ChannelPresenter(context, this, channelContainer);
        userView = new UserPresenter(context, this, userContainer);
        addView = new AddPresenter(context, this, addContainer);
        dateView = new DatePresenter(context, this, programDateContainer);
        programView = new ProgramPresenter(context, this, programContainer);
        feedbackView = (ImageView) rootLayout.findViewById(R.id.iv_menu_feedback);
        backgroundView = rootLayout.findViewById(R.id.view_bg);
        View clockWidget = rootLayout.findViewById(R.id.dcv_menu_clock);
        // The clock is shown unless AppServices reports it hidden.
        if (!AppServices.instance.isClockHidden()) {
            clockWidget.setVisibility(View.VISIBLE);
        } else {
            clockWidget.setVisibility(View.GONE);
        }
        // Clicks on this outer view close the menu. The container is also registered, but onClick
        // has no branch for it, so taps inside the columns are consumed without closing the menu.
        setOnClickListener(this);
        container.setOnClickListener(this);
        categoryActionContainer.setOnClickListener(this);
        programActionContainer.setOnClickListener(this);
        // Both views start hidden; resetCorner and showQrCode hide them again.
        feedbackView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // An outer click asks the host callback to close the menu. Either action container first
        // restarts the hide timer through scheduleHide(false) and then switches mode.
        IChannelMenuView.MenuCallback callback;
        if (v == this) {
            callback = menuCallback;
            if (callback != null) {
                ((MenuHost$1) callback).this$0.closeMenu();
            }
        } else if (v == categoryActionContainer) {
            scheduleHide(false);
            showChannels();
        } else if (v == programActionContainer) {
            scheduleHide(false);
            showPrograms();
        }
    }

    @Override
    public void resetCorner() {
        // Hides the feedback views and resets the corner view, if refreshItems has already made
        // one.
        feedbackView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        MenuCornerView corner = cornerView;
        if (corner != null) {
            corner.reset();
        }
    }

    @Override
    public void refreshItems() {
        // These hold the menuItems position of the visible row of type 3, 4 or 5. If several rows
        // share a type, the last one wins. They stay -1 when there is none.
        int index3 = -1;
        int index4 = -1;
        int index5 = -1;
        menuItems.clear();
        for (Category category : CategoryHolder.instance.all) {
            if (category.hidden) {
                continue;
            }
            int type = category.type;
            if (type != 3) {
                if (type != 4) {
                    if (type == 5) {
                        index5 = menuItems.size();
                    }
                } else {
                    index4 = menuItems.size();
                }
            } else {
                index3 = menuItems.size();
            }
            menuItems.add(category);
        }
        // Maps the playing category to a top-level row. Type 31 maps to the type-3 row, indexed in
        // ConfigHolder.categories. Type 41 maps to the type-4 row, indexed in FetchManager items.
        // Types 51, 61 and 71 map to the type-5 row, indexed in CategoryHolder.extra. Any other
        // type uses its own menuItems position with second index 0. Example: rows [type 1, type 3,
        // type 5] with a playing type-61 category at extra index 2 give channelIndex 2 and
        // categoryIndex 2.
        List<Category> list = PlaybackManager.categories;
        int selected = PlaybackManager.categoryIndex;
        if (selected >= 0 && selected <= list.size() - 1) {
            Category category = list.get(selected);
            int type = category.type;
            if (type == 31 && index3 != -1) {
                channelIndex = index3;
                categoryIndex = ConfigHolder.instance.categories.indexOf(category);
            } else if (type != 51 && type != 61 && type != 71 || index5 == -1) {
                if (type != 41 || index4 == -1) {
                    channelIndex = menuItems.indexOf(category);
                    categoryIndex = 0;
                } else {
                    channelIndex = index4;
                    categoryIndex = FetchManager.instance.items.indexOf(category);
                }
            } else {
                channelIndex = index5;
                categoryIndex = CategoryHolder.instance.extra.indexOf(category);
            }
            int selectedChannel = channelIndex;
            // If the second-level lookup gave -1, the channel row falls back to 0. If the
            // top-level position is out of range, for example indexOf returned -1, all three
            // indexes fall back to 0. An out-of-range PlaybackManager.categoryIndex also resets
            // them to 0.
            if (selectedChannel >= 0 && selectedChannel <= menuItems.size() - 1) {
                if (categoryIndex < 0) {
                    categoryIndex = 0;
                    channelPosition = 0;
                } else {
                    channelPosition = PlaybackManager.channelIndex;
                }
            } else {
                channelIndex = 0;
                categoryIndex = 0;
                channelPosition = 0;
            }
        } else {
            channelIndex = 0;
            categoryIndex = 0;
            channelPosition = 0;
        }
        CategoryPresenter presenter = categoryPresenter;
        List<Category> items = menuItems;
        int position = channelIndex;
        // A new adapter is built on every refresh, and the saved row is scrolled to the
        // presenter's offset from the top.
        CategoryAdapter adapter = presenter.adapter = new CategoryAdapter(presenter.context, items, position);
        presenter.listView.setAdapter(adapter);
        presenter.listView.setSelectionFromTop(position, presenter.offset);
        // When enabled, the saved row goes straight into onCategorySelected. With initialLoad
        // still true, that restores the saved second-level and channel rows.
        if (PermissionChecker.enabled) {
            MenuListener listener = presenter.listener;
            Category item = presenter.adapter.getItem(position);
            ((ChannelMenuView) listener).onCategorySelected(item, position);
        }
        // The previous corner view is replaced, not reused.
        cornerView = new MenuCornerView(getContext());
        cornerView.setCallBack(cornerCallback);
    }

    @Override
    public void showQrCorner() {
        // The p_230 dimension is passed through ScreenScaler before it becomes the QR size.
        int size = (int) getResources().getDimension(R.dimen.p_230);
        showQrCode(ScreenScaler.getInstance().scale(size));
    }

    public final void showChannels() {
        // A visible category action container means program mode is on. Switching back hides the
        // date and program columns, shows the category column, swaps which action container is
        // visible and changes the channel column background. Focus goes to the category column in
        // either mode.
        if (categoryActionContainer.getVisibility() == View.VISIBLE) {
            dateView.hide();
            programView.hide();
            categoryPresenter.show();
            categoryActionContainer.setVisibility(View.GONE);
            programActionContainer.setVisibility(View.VISIBLE);
            channelView.container.setBackgroundResource(R.drawable.bg_menu_second);
        }
        categoryPresenter.focus();
    }

    public final void showPrograms() {
        // A visible program action container means category mode is on, so the switch happens only
        // from that state; dateView.refresh runs either way.
        if (programActionContainer.getVisibility() == View.VISIBLE) {
            // When enabled and the channel adapter's focusState is -1, the first visible channel
            // row is rebound with focusState 0. Any missing subview, except the number, skips the
            // rebind.
            if (PermissionChecker.enabled) {
                ChannelPresenter presenter = channelView;
                ChannelAdapter adapter = presenter.adapter;
                if (adapter != null && adapter.focusState == -1) {
                    View child = DrawableTinter.getChildView(presenter.listView, 0);
                    if (child != null) {
                        RhythmView rhythmView = (RhythmView) child.findViewById(R.id.rv_channel_rhythm);
                        TextView number = (TextView) child.findViewById(R.id.tv_channel_num);
                        TextView name = (TextView) child.findViewById(R.id.tv_channel_title);
                        TextView favorite = (TextView) child.findViewById(R.id.tv_channel_custom_tag);
                        TextView program = (TextView) child.findViewById(R.id.tv_channel_subtitle);
                        if (rhythmView != null && name != null && favorite != null && program != null) {
                            adapter.focusState = 0;
                            adapter.bindRhythm(rhythmView, number, name, favorite, program);
                        }
                    }
                }
            }
            dateView.show();
            programView.show();
            categoryPresenter.hide();
            categoryActionContainer.setVisibility(View.VISIBLE);
            programActionContainer.setVisibility(View.GONE);
            channelView.container.setBackgroundResource(R.drawable.bg_menu_first);
            // Loads programs for the channel currently selected in the channel column.
            updateProgramSelection(channelView.getSelectedChannel());
        }
        dateView.refresh();
    }

    public void onCategoryFocusChanged(int direction) {
        // Direction 0 clears both pending flags and focuses the channel column. Direction 2
        // focuses the program list, but only when prepareFocus succeeds and the list is visible
        // and not empty. requestFocusFromTouch is called as well.
        if (direction == 0) {
            rightFocusPending = false;
            secondFocused = false;
            channelView.requestFocus();
        } else if (direction == 2) {
            secondFocused = true;
            ProgramPresenter presenter = programView;
            if (presenter.prepareFocus() && presenter.listView.getVisibility() == View.VISIBLE
                    && presenter.listView.getCount() > 0) {
                presenter.listView.requestFocus();
                presenter.listView.requestFocusFromTouch();
            }
        }
    }

    public void onChannelFocusChanged(int direction) {
        // Direction 0 sends focus to the category column. Direction 2 tries the channel column
        // first; if that fails, it tries the add panel, using the custom button when visible and
        // otherwise the title when the panel container is visible.
        if (direction == 0) {
            categoryFocused = false;
            categoryPresenter.focus();
        } else if (direction == 2) {
            categoryFocused = true;
            if (channelView.requestFocus()) {
                return;
            }
            if (addView.focusTarget()) {
                AddPresenter presenter = addView;
                if (presenter.customButton.getVisibility() == View.VISIBLE) {
                    presenter.customButton.requestFocus();
                    presenter.customButton.requestFocusFromTouch();
                } else if (presenter.container.getVisibility() == View.VISIBLE) {
                    presenter.titleView.requestFocus();
                    presenter.titleView.requestFocusFromTouch();
                }
            }
        }
    }

    /**
     * Handles a second-level selection, or a direct one, and fills the channel column. The add
     * panel and user panel are cleared first.
     */
    public final void loadCategory(Category category, int position) {
        if (category == null) {
            return;
        }
        if (initialLoad) {
            categoryPresenter.show();
            secondCategoryView.clear();
        }
        userView.hide();
        addView.customButton.reset();
        addView.titleView.setText((CharSequence) null);
        categoryIndex = position;
        int type = category.type;
        boolean showAdd = true;
        // Type 31 shows channels without the add option. Types 41, 51, 61 and 71 show them with
        // it. Types 42, 52, 62 and 72 show add panel kinds 1 to 4 and return early, leaving
        // initialLoad unchanged. Any other type loads channels without showing the column or the
        // add option.
        if (type == 31) {
            addView.hide();
            channelView.container.setBackgroundResource(R.drawable.bg_menu_third);
            channelView.show();
            showAdd = false;
        } else if (type == 41 || type == 51 || type == 61 || type == 71) {
            addView.hide();
            channelView.container.setBackgroundResource(R.drawable.bg_menu_third);
            channelView.show();
        } else if (type == 42) {
            addView.showType(1);
            channelView.hide();
            return;
        } else if (type == 52) {
            addView.showType(2);
            channelView.hide();
            return;
        } else if (type == 62) {
            addView.showType(3);
            channelView.hide();
            return;
        } else if (type == 72) {
            addView.showType(4);
            channelView.hide();
            return;
        } else {
            showAdd = false;
        }
        // On the first load the saved channelPosition is restored. Focus stays in the channel
        // column only if the selected channel is the one playing; otherwise it moves to the
        // category column.
        if (initialLoad) {
            initialLoad = false;
            if (category.channels != null && !category.channels.isEmpty()) {
                channelView.loadChannels(category.channels, channelPosition, false, showAdd);
            } else {
                channelView.showEmpty();
            }
            if (PlaybackManager.currentChannel == channelView.getSelectedChannel()) {
                channelView.requestFocus();
                return;
            } else {
                categoryFocused = false;
                categoryPresenter.focus();
                return;
            }
        }
        if (category.channels != null && !category.channels.isEmpty()) {
            // Later loads select no row (-1) when enabled and row 0 otherwise.
            int selection = PermissionChecker.enabled ? -1 : 0;
            channelView.loadChannels(category.channels, selection, false, showAdd);
        } else {
            channelView.showEmpty();
        }
    }

    /**
     * Picks the date row for the channel's playback time and loads its programs. A null channel,
     * or a date column that cannot take focus, does nothing.
     */
    public final void updateProgramSelection(ChannelInfo channel) {
        if (channel == null) {
            return;
        }
        if (dateView.prepareFocus()) {
            int currentDay = dateView.listView.getSelectedItemPosition();
            PlaybackManager manager = PlaybackManager.instance;
            boolean isCurrent = channel == PlaybackManager.currentChannel;
            AppServices services = AppServices.instance;
            long now = services.currentTime();
            // For the playing channel, the playback offset is subtracted from now, so a
            // time-shifted stream selects the day being watched.
            long time = isCurrent ? now - manager.getPlaybackOffset() : now;
            // The date list starts six days before today
            long firstDay = DateFormats.startOfDay(services.currentTime() - 518400000L);
            // Day index from the first row, with 86400000 ms per day. Example: a time today gives
            // 6, and a time yesterday gives 5.
            int offset = (int) ((DateFormats.startOfDay(time) - firstDay) / 86400000L);
            // If that day is already selected, programs load for it directly. The date is null
            // when the selected position is outside presenter.dates.
            if (currentDay == offset) {
                DatePresenter presenter = dateView;
                programView.load(channel,
                        currentDay >= 0 && currentDay <= presenter.dates.size() - 1
                        ? presenter.dates.get(currentDay).date : null);
            } else {
                // Otherwise the list scrolls to the day. When enabled, the date is also selected
                // through onProgramDateSelected, and the visible row is recoloured with the
                // adapter's selected colour unless it is already marked.
                dateView.listView.setSelectionFromTop(offset, dateView.offset);
                if (PermissionChecker.enabled) {
                    onProgramDateSelected(dateView.adapter.getItem(offset), offset);
                    DatePresenter presenter = dateView;
                    DateAdapter adapter = presenter.adapter;
                    if (adapter.selectedPosition != offset) {
                        View item = DrawableTinter.getChildView(presenter.listView, offset);
                        if (item != null) {
                            TextView weekView = (TextView) item.findViewById(R.id.tv_program_week_str);
                            TextView dateText = (TextView) item.findViewById(R.id.tv_program_date_str);
                            if (weekView != null && dateText != null) {
                                adapter.selectedPosition = offset;
                                weekView.setTextColor(adapter.selectedColor);
                                dateText.setTextColor(adapter.selectedColor);
                            }
                        }
                    }
                }
            }
        }
    }

    public void scheduleHide(boolean longDelay) {
        // Both paths go through the menu callback, so nothing happens without one. With a long
        // delay and no handler, nothing is re-posted.
        IChannelMenuView.MenuCallback callback = menuCallback;
        if (callback != null) {
            MenuHost$1 listener = (MenuHost$1) callback;
            if (longDelay) {
                // Re-post message 1 with a 30 s delay
                Handler handler = listener.this$0.handler;
                if (handler != null) {
                    handler.removeMessages(1);
                    listener.this$0.handler.sendEmptyMessageDelayed(1, 30000L);
                }
            } else {
                // The short path leaves the timing to the host's restartHideTimer.
                listener.this$0.restartHideTimer();
            }
        }
    }

    /**
     * Handles a top-level row selection.
     */
    public void onCategorySelected(Category category, int position) {
        if (category == null) {
            return;
        }
        int type = category.type;
        // A logged-out user choosing a type-6 row closes the menu and opens the login dialog
        // instead. The analytics event is sent inside a try block so a failure there cannot break
        // the dialog.
        if (!LoginHolder.instance.isLoggedIn() && type == 6) {
            IChannelMenuView.MenuCallback callback = menuCallback;
            if (callback != null) {
                MenuHost$1 listener = (MenuHost$1) callback;
                listener.this$0.closeMenu();
                FragmentActivity activity = listener.this$0.getHostActivity();
                if (activity instanceof LiveActivity) {
                    ((LiveActivity) activity).showLoginDialog(false);
                    try {
                        MobclickAgent.onEvent(activity, "l_in", "0");
                    } catch (Throwable ignored) {
                    }
                }
            }
            return;
        }
        int currentDisplay = channelIndex;
        // Work is done only on the initial load or when the row changes. When enabled, a change
        // also clears the second-level and channel selections first.
        boolean changed = currentDisplay != position;
        if (PermissionChecker.enabled && changed) {
            secondCategoryView.reset();
            channelView.resetSelection();
        }
        if (initialLoad || changed) {
            channelIndex = position;
            // When enabled, no row (-1) is preselected after a change; otherwise row 0 is.
            int secondIndex = PermissionChecker.enabled ? -1 : 0;
            // Type 6 shows the user panel in place of the second-level and channel columns.
            if (type == 6) {
                secondCategoryView.hide();
                channelView.hide();
                programActionContainer.setVisibility(View.GONE);
                userView.show();
            } else {
                // Types 3, 4 and 5 fill the second column from ConfigHolder.categories,
                // FetchManager items with the selectable flag true, or CategoryHolder.extra with
                // it false. On the initial load the saved categoryIndex is restored and the method
                // returns at once.
                if (type == 3) {
                    programActionContainer.setVisibility(View.GONE);
                    if (initialLoad) {
                        secondCategoryView.showList(ConfigHolder.instance.categories, categoryIndex);
                        return;
                    }
                    secondCategoryView.clear();
                    secondCategoryView.showList(ConfigHolder.instance.categories, secondIndex);
                } else if (type == 4) {
                    programActionContainer.setVisibility(View.GONE);
                    if (initialLoad) {
                        secondCategoryView.showSelectable(FetchManager.instance.items, categoryIndex, true);
                        return;
                    }
                    secondCategoryView.clear();
                    secondCategoryView.showSelectable(FetchManager.instance.items, secondIndex, true);
                } else if (type == 5) {
                    programActionContainer.setVisibility(View.GONE);
                    if (initialLoad) {
                        secondCategoryView.showSelectable(CategoryHolder.instance.extra, categoryIndex, false);
                        return;
                    }
                    secondCategoryView.clear();
                    secondCategoryView.showSelectable(CategoryHolder.instance.extra, secondIndex, false);
                } else {
                    // Every other type goes straight to the channel column. The type==1 flag is
                    // passed to loadChannels, and the program action container is hidden again
                    // when there are no channels.
                    if (initialLoad) {
                        categoryPresenter.show();
                    }
                    secondCategoryView.hide();
                    userView.hide();
                    addView.hide();
                    channelView.show();
                    channelView.container.setBackgroundResource(R.drawable.bg_menu_second);
                    programActionContainer.setVisibility(View.VISIBLE);
                    if (initialLoad) {
                        initialLoad = false;
                        if (category.channels != null && !category.channels.isEmpty()) {
                            channelView.loadChannels(category.channels, channelPosition, type == 1, false);
                        } else {
                            channelView.showEmpty();
                            programActionContainer.setVisibility(View.GONE);
                        }
                        if (PlaybackManager.currentChannel == channelView.getSelectedChannel()) {
                            channelView.requestFocus();
                            return;
                        } else {
                            categoryFocused = false;
                            categoryPresenter.focus();
                            return;
                        }
                    }
                    if (category.channels != null && !category.channels.isEmpty()) {
                        channelView.loadChannels(category.channels, secondIndex, type == 1, false);
                        return;
                    }
                    channelView.showEmpty();
                    programActionContainer.setVisibility(View.GONE);
                    return;
                }
                // Reached only for types 3, 4 and 5 after a change. It loads the channels of the
                // second-level row just selected.
                loadCategory(secondCategoryView.getSelectedCategory(), secondIndex);
            }
        }
    }

    public void onProgramDateSelected(DateItem item, int position) {
        // A repeated position or a missing channel is ignored. programIndex is updated only when
        // programs are actually loaded.
        if (item == null || programIndex == position) {
            return;
        }
        ChannelInfo channel = channelView.getSelectedChannel();
        if (channel == null) {
            return;
        }
        programIndex = position;
        programView.load(channel, item.date);
    }

    /**
     * Called for second-level selections. The position is compared with categoryIndex, and
     * loadCategory runs only on the initial load or a change.
     */
    public void onChannelSelected(Category category, int position) {
        boolean changed = categoryIndex != position;
        if (PermissionChecker.enabled && changed) {
            channelView.resetSelection();
        }
        if (initialLoad || changed) {
            loadCategory(category, position);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is created and registered on each attach, with the application context
        // given to BroadcastHelper.
        receiver = new ChannelReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ChannelActions.ACTION_REFRESH_SECOND);
        filter.addAction(ChannelActions.ACTION_REFRESH_CATEGORY);
        filter.addAction(ChannelActions.ACTION_REFRESH_CHANNEL);
        BroadcastHelper.getInstance(appContext).register(receiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters and drops the receiver, so a later attach registers a fresh one.
        if (receiver != null) {
            BroadcastHelper.getInstance(appContext).unregister(receiver);
            receiver = null;
        }
    }

    public void onDisplayState(int state) {
        // State 0 returns to category mode unless the second-level column is showing. State 2
        // marks right focus as pending and switches to program mode.
        if (state == 0) {
            categoryFocused = false;
            rightFocusPending = false;
            if (!secondCategoryView.isSecondShowing()) {
                showChannels();
            }
        } else if (state == 2) {
            rightFocusPending = true;
            showPrograms();
        }
    }

    public final void showQrCode(int size) {
        feedbackView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        // Both views are hidden before the QR bitmap, with the launcher icon inlaid, is built and
        // loaded into feedbackView.
        Bitmap qrCode = DateFormats.createQrBitmap(DateFormats.qrText(), size, UNSET, appContext, R.mipmap.ic_launcher_qr_inlaid);
        ImageLoader.load(getContext(), qrCode, feedbackView);
    }

    /**
     * Holds the menu view only weakly, so the registered receiver does not keep a detached view
     * alive.
     */
    public static class ChannelReceiver extends BroadcastReceiver {
        public final WeakReference<ChannelMenuView> viewRef;

        public ChannelReceiver(ChannelMenuView owner) {
            viewRef = new WeakReference<>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            // Null arguments and actions that LookupStrings marks as ignored are dropped.
            // Everything after that runs inside a catch-all, so a failing refresh never escapes
            // onReceive.
            if (ChannelUtils.LookupStrings.isIgnored(action)) {
                return;
            }
            try {
                ChannelMenuView menuView = viewRef.get();
                if (menuView == null) {
                    return;
                }
                if (action.equals(ChannelActions.ACTION_REFRESH_SECOND)) {
                    menuView.secondCategoryView.refresh();
                } else if (action.equals(ChannelActions.ACTION_REFRESH_CATEGORY)) {
                    SecondCategoryPresenter secondView = menuView.secondCategoryView;
                    if (secondView.adapter != null) {
                        secondView.listView.setSelection(0);
                        secondView.adapter.notifyDataSetChanged();
                    }
                    menuView.channelView.refresh();
                    if (!PermissionChecker.enabled) {
                        return;
                    }
                    SecondCategoryAdapter adapter = secondView.adapter;
                    menuView.loadCategory(adapter == null ? null : adapter.getItem(0), 0);
                    adapter = secondView.adapter;
                    if (adapter == null || adapter.focusState == 0) {
                        return;
                    }
                    secondView.reset();
                    adapter = secondView.adapter;
                    View item = DrawableTinter.getChildView(secondView.listView, 0);
                    if (item == null) {
                        return;
                    }
                    View customTag = item.findViewById(R.id.v_category_add_custom);
                    TextView title = (TextView) item.findViewById(R.id.tv_category_title);
                    if (customTag != null && title != null) {
                        adapter.focusState = 0;
                        adapter.bind(customTag, title, 0);
                    }
                } else if (action.equals(ChannelActions.ACTION_REFRESH_CHANNEL)) {
                    menuView.channelView.refresh();
                    menuView.secondCategoryView.refresh();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
