/*
 * Base fragment that shows a bonus item's description and maximum bonus, or hides the bonus view
 * when there is no item. onViewCreated reads the item from the "BONUS" argument and passes it to
 * setBonusResponse. Subclasses must therefore supply that argument and have the views bound before
 * onViewCreated runs, as ConstellationFragment does in onCreateView.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.weather.BonusItemView;
import com.gardetor.bearsports.bean.bonus.BonusItemResponse;

public class HomeLayoutFragment extends BaseFragment {

    @BindView(R.id.bonus_item_view)
    public BonusItemView bonusItemView;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.tv_bonus)
    public TextView tvBonus;

    public BonusItemResponse bonusResponse;

    /**
     * The bound views must be non-null here; for example, a maxBonus of 50 is shown as "+50",
     * while a null item hides bonusItemView and leaves the texts as they are.
     */
    public void setBonusResponse(BonusItemResponse bonusResponse) {
        this.bonusResponse = bonusResponse;
        if (this.bonusResponse != null) {
            tvDescription.setText(bonusResponse.getDescription());
            tvBonus.setText("+" + bonusResponse.getMaxBonus());
        } else {
            bonusItemView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null, or this line throws; a missing "BONUS" entry gives null,
        // which hides the bonus view.
        bonusResponse = (BonusItemResponse) getArguments().getSerializable("BONUS");
        setBonusResponse(bonusResponse);
    }
}
