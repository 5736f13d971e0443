/*
 * Supplies exactly three trial pages. Every page uses the same StepViewHolder, and binding
 * inflates the step layout for that position into it.
 */
package fenmeren;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;

public class TrialStepAdapter
extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        FenmeRenFragment.StepViewHolder stepViewHolder = (FenmeRenFragment.StepViewHolder)viewHolder;
        // Position 0 binds step_1, 1 binds step_2 and 2 binds step_3. Since getItemCount is 3, no
        // other position is requested.
        if (n != 0) {
            if (n != 1) {
                if (n == 2) {
                    stepViewHolder.setLayout(R.layout.trial_details_step_3);
                }
            } else {
                stepViewHolder.setLayout(R.layout.trial_details_step_2);
            }
        } else {
            stepViewHolder.setLayout(R.layout.trial_details_step_1);
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // The view type is ignored because every page shares one holder type and differs only in
        // what is bound.
        return new FenmeRenFragment.StepViewHolder(viewGroup);
    }

    public TrialStepAdapter(FenmeRenFragment fenmeRenFragment) {
    }
}
