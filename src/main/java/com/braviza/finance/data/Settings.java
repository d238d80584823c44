package com.braviza.finance.data;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Local app state: whether the intro has been shown, so later starts go straight home.
 */
public class Settings extends BaseResponse {
    /**
     * A new Settings starts false until it is set and saved.
     */
    public boolean alreadyUse;

    public boolean isAlreadyUse() {
        return alreadyUse;
    }
}
