/*
 * Before a wave starts, shows how many of each of five enemy kinds there are, read from static
 * counters on ZombieGameDirector, along with a wave title. Each enemy row shows its count when the
 * counter is above zero and is hidden with GONE otherwise. Some rows also swap their icon when
 * minesCount equals a given value. The title first checks the mode id of the DataMastermind high
 * score, then compares wave with wavesCount. Play runs StartGameTask and closes the dialog; back
 * only closes it.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartGameTask;
import org.solleRia.gameEngine_nodebug.testActivity;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class StartWaveDialog extends BarbaDialog {

    /**
     * Style for this dialog
     */
    private static final int STYLE = STYLE_NO_TITLE;
    private static final int THEME_RES_ID = 2131165187;

    public static final String DIALOG_TAG = "start_wave_dialog";

    public StartWaveDialog() {
        super();
        // Unlike the weapon dialogs, this one can be dismissed by back or an outside touch.
        this.setCancelable(true);
    }

    @Override
    public String getName() {
        return DIALOG_TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.applyStyle(STYLE, THEME_RES_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View window = inflater.inflate(2130903080, container, false);
        // The resources supply one shared count format string for all five rows, plus the title
        // strings.
        Resources res = getResources();

        // set zombies quantity:
        View view = window.findViewById(2131296474);
        // Zero or a negative count hides the whole row container, not just its text. For example,
        // zombieLives 12 formats 12 into the count string, while 0 hides the row.
        if (ZombieGameDirector.zombieLives > 0) {
            TextView zombieQuantity = (TextView) window.findViewById(2131296476);
            zombieQuantity.setText(String.format(res.getString(2131427384), ZombieGameDirector.zombieLives));
        } else {
            view.setVisibility(View.GONE);
        }

        // set brutes quantity:
        view = window.findViewById(2131296477);
        if (ZombieGameDirector.bruteBase > 0) {
            TextView bruteQuantity = (TextView) window.findViewById(2131296479);
            bruteQuantity.setText(String.format(res.getString(2131427384), ZombieGameDirector.bruteBase));
            // The brute icon is replaced only when minesCount is 3; otherwise the layout's own
            // icon stays.
            if (ZombieGameDirector.minesCount == 3) {
                ImageView icon = (ImageView) window.findViewById(2131296478);
                icon.setImageResource(2130838023);
            }
        } else {
            view.setVisibility(View.GONE);
        }

        // set exploders quantity:
        view = window.findViewById(2131296480);
        if (ZombieGameDirector.exploderBase > 0) {
            TextView bruteQuantity = (TextView) window.findViewById(2131296482);
            bruteQuantity.setText(String.format(res.getString(2131427384), ZombieGameDirector.exploderBase));
            // Exploders and revenants both swap their icon when minesCount is 4, using the same
            // drawable as the brute row.
            if (ZombieGameDirector.minesCount == 4) {
                ImageView icon = (ImageView) window.findViewById(2131296481);
                icon.setImageResource(2130838023);
            }
        } else {
            view.setVisibility(View.GONE);
        }

        // set revenants quantity:
        view = window.findViewById(2131296483);
        if (ZombieGameDirector.revenantBase > 0) {
            TextView bruteQuantity = (TextView) window.findViewById(2131296485);
            bruteQuantity.setText(String.format(res.getString(2131427384), ZombieGameDirector.revenantBase));
            if (ZombieGameDirector.minesCount == 4) {
                ImageView icon = (ImageView) window.findViewById(2131296484);
                icon.setImageResource(2130838023);
            }
        } else {
            view.setVisibility(View.GONE);
        }

        // set bosses quantity:
        view = window.findViewById(2131296486);
        if (ZombieGameDirector.bossBase > 0) {
            TextView bruteQuantity = (TextView) window.findViewById(2131296488);
            bruteQuantity.setText(String.format(res.getString(2131427384), ZombieGameDirector.bossBase));
            // The boss row swaps its icon when minesCount is 0.
            if (ZombieGameDirector.minesCount == 0) {
                ImageView icon = (ImageView) window.findViewById(2131296487);
                icon.setImageResource(2130838023);
            }
        } else {
            view.setVisibility(View.GONE);
        }

        // set wave number:
        TextView waveTitle = (TextView) window.findViewById(2131296362);
        // An arcade run (mode 30) takes precedence. Otherwise, when the director's wave equals
        // wavesCount, a fixed title is shown; any other wave uses the numbered format.
        if (gameModule.getDataMastermind().getHighScore().getModeId() == 30) {
            waveTitle.setText(res.getString(2131427485));
        } else {
            // For example, wave 5 with wavesCount 5 shows the fixed title, while wave 3 with
            // wavesCount 5 formats 3 into the numbered title.
            if (ZombieGameDirector.wavesCount == ZombieGameDirector.wave) {
                waveTitle.setText(res.getString(2131427472));
            } else {
                waveTitle.setText(String.format(res.getString(2131427473), ZombieGameDirector.wave));
            }
        }

        // set play button:
        Button playButton = (Button) window.findViewById(2131296363);
        // Play runs StartGameTask first and then CloseDialogTask.
        BarbaOnClickListener listener = new BarbaOnClickListener((testActivity)getActivity(), gameModule,
                new BarbaActivityTask[]{
            new StartGameTask(),
            new CloseDialogTask(this),});

        playButton.setOnClickListener(listener);

        // set cancel button:
        Button backButton = (Button) window.findViewById(2131296365);
        // Back has only CloseDialogTask, so it closes the dialog without starting the game.
        backButton.setOnClickListener(new BarbaOnClickListener((testActivity)getActivity(), gameModule,
                new BarbaActivityTask[]{
            new CloseDialogTask(this),}));

        return window;
    }

    public static class Builder extends DialogBuilder {
    
        @Override
        public BarbaDialog createDialog(){
            return new StartWaveDialog();
        }
    }
}
