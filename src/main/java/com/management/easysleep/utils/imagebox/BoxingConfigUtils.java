package com.management.easysleep.utils.imagebox;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.management.easysleep.R;

public class BoxingConfigUtils  {


    /**
     * Multi-image config, up to 9 pictures.
     *
     * @return config
     */
    public static BoxingConfig getConfig() {
        // Camera entry uses the add_pic mipmap as its tile; GIFs are listed alongside stills and
        // selection stops at 9.
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        config.needCamera(R.mipmap.add_pic).needGif().withMaxCount(9);
        return config;
    }

    /**
     * Multi-image config limited to a single picture.
     *
     * @return config
     */
    public static BoxingConfig getConfig2() {
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        // Still MULTI_IMG mode, so the caller gets a list back, but with at most one entry.
        config.needCamera(R.mipmap.add_pic).needGif().withMaxCount(1);
        return config;
    }

}
