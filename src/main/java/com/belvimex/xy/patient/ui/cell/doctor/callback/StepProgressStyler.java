/*
 * Paints a five-step progress indicator for a stage from 1 to 5. Each handled call sets all
 * fourteen views together, five step badges, four arrow views and five labels, choosing green or
 * gray drawables and green or divider colors from the app resources, so no view keeps styling from
 * an earlier stage. Values outside 1 to 5 leave every view untouched.
 */
package com.belvimex.xy.patient.ui.cell.doctor.callback;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.patient.R;

/**
 * Stateless holder for the static styling routine; it keeps no references to the views it is
 * given.
 */
public final class StepProgressStyler {

    /**
     * Expects all fourteen views to be non-null and a Context whose resources supply the colors;
     * every branch touches every view, so a null argument throws NullPointerException for stages 1
     * to 5. Step badges and arrows fill left to right: step k turns green when k ≤ stage, and
     * arrow i turns green when i ≤ stage, so all four arrows are green from stage 4 on. Labels
     * fill from the fifth backward: label k turns green when k ≥ 6 − stage.
     */
    public static void applyStage(final Context context,
            final TextView stepOneView,
            final TextView stepTwoView,
            final TextView stepThreeView,
            final TextView stepFourView,
            final TextView stepFiveView,
            final ImageView arrowOneView,
            final ImageView arrowTwoView,
            final ImageView arrowThreeView,
            final ImageView arrowFourView,
            final TextView labelOneView,
            final TextView labelTwoView,
            final TextView labelThreeView,
            final TextView labelFourView,
            final TextView labelFiveView,
            final int stage) {
        // Each case returns right after its fourteen calls, so no case falls through into the next
        // one's styling.
        switch (stage) {
            // Stage 1: only step one and arrow one are green; among the labels only labelFive is
            // green, since 6 − 1 = 5.
            case 1:
                stepOneView.setBackgroundResource(R.drawable.onegreen);
                stepTwoView.setBackgroundResource(R.drawable.twogray);
                stepThreeView.setBackgroundResource(R.drawable.threegray);
                stepFourView.setBackgroundResource(R.drawable.fourgray);
                stepFiveView.setBackgroundResource(R.drawable.fivegray);
                // Label colors are looked up from the Context's resources on every call, once per
                // label, rather than cached.
                labelOneView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelTwoView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelThreeView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelFourView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelFiveView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                // Arrows take a color resource as their background, unlike the step badges, which
                // use drawables.
                arrowOneView.setBackgroundResource(R.color.sports_green_line);
                arrowTwoView.setBackgroundResource(R.color.divide_item_line);
                arrowThreeView.setBackgroundResource(R.color.divide_item_line);
                arrowFourView.setBackgroundResource(R.color.divide_item_line);
                return;
            // Stage 2: steps one and two and arrows one and two are green; labels Four and Five
            // are green, since 6 − 2 = 4.
            case 2:
                stepOneView.setBackgroundResource(R.drawable.onegreen);
                stepTwoView.setBackgroundResource(R.drawable.twogreen);
                stepThreeView.setBackgroundResource(R.drawable.threegray);
                stepFourView.setBackgroundResource(R.drawable.fourgray);
                stepFiveView.setBackgroundResource(R.drawable.fivegray);
                labelOneView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelTwoView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelThreeView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelFourView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelFiveView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                arrowOneView.setBackgroundResource(R.color.sports_green_line);
                arrowTwoView.setBackgroundResource(R.color.sports_green_line);
                arrowThreeView.setBackgroundResource(R.color.divide_item_line);
                arrowFourView.setBackgroundResource(R.color.divide_item_line);
                return;
            // Stage 3: steps and arrows up to three are green; labels from Three onward are green.
            case 3:
                stepOneView.setBackgroundResource(R.drawable.onegreen);
                stepTwoView.setBackgroundResource(R.drawable.twogreen);
                stepThreeView.setBackgroundResource(R.drawable.threegreen);
                stepFourView.setBackgroundResource(R.drawable.fourgray);
                stepFiveView.setBackgroundResource(R.drawable.fivegray);
                labelOneView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelTwoView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelThreeView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelFourView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelFiveView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                arrowOneView.setBackgroundResource(R.color.sports_green_line);
                arrowTwoView.setBackgroundResource(R.color.sports_green_line);
                arrowThreeView.setBackgroundResource(R.color.sports_green_line);
                arrowFourView.setBackgroundResource(R.color.divide_item_line);
                return;
            // Stage 4: four steps are green, step five stays gray, and all four arrows are green;
            // labels Two through Five are green.
            case 4:
                stepOneView.setBackgroundResource(R.drawable.onegreen);
                stepTwoView.setBackgroundResource(R.drawable.twogreen);
                stepThreeView.setBackgroundResource(R.drawable.threegreen);
                stepFourView.setBackgroundResource(R.drawable.forgreen);
                stepFiveView.setBackgroundResource(R.drawable.fivegray);
                labelOneView.setTextColor(context.getResources().getColor(R.color.divide_item_line));
                labelTwoView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelThreeView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelFourView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelFiveView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                arrowOneView.setBackgroundResource(R.color.sports_green_line);
                arrowTwoView.setBackgroundResource(R.color.sports_green_line);
                arrowThreeView.setBackgroundResource(R.color.sports_green_line);
                arrowFourView.setBackgroundResource(R.color.sports_green_line);
                return;
            // Stage 5: every step, arrow and label is green, which is the fully completed state.
            case 5:
                stepOneView.setBackgroundResource(R.drawable.onegreen);
                stepTwoView.setBackgroundResource(R.drawable.twogreen);
                stepThreeView.setBackgroundResource(R.drawable.threegreen);
                stepFourView.setBackgroundResource(R.drawable.forgreen);
                stepFiveView.setBackgroundResource(R.drawable.fivegreen);
                labelOneView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelTwoView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelThreeView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelFourView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                labelFiveView.setTextColor(context.getResources().getColor(R.color.sports_green_line));
                arrowOneView.setBackgroundResource(R.color.sports_green_line);
                arrowTwoView.setBackgroundResource(R.color.sports_green_line);
                arrowThreeView.setBackgroundResource(R.color.sports_green_line);
                arrowFourView.setBackgroundResource(R.color.sports_green_line);
                return;
            // Any other stage, such as 0 or 6, changes nothing, so the views keep whatever styling
            // they had before.
            default:
        }
    }
}
