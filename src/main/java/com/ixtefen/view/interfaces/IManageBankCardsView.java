/*
 * The user's bank cards arrive as one list; there is only a success callback.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.ManageBankCardsBean;
import java.util.ArrayList;

/**
 * Bank card list callback.
 */
public interface IManageBankCardsView {
    public void showData(ArrayList<ManageBankCardsBean> manageBankCardsData);
}
