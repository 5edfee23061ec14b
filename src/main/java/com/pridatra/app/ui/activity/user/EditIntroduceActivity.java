/*
 * Reuses the nickname editor for the profile introduction by overriding its hooks: the key
 * introduction, the label 简介, a maximum length of 30, and reading and writing the value on User.
 */
package com.pridatra.app.ui.activity.user;

import com.pridatra.app.entity.User;

/**
 * 修改简介
 */
public class EditIntroduceActivity extends EditNickNameActivity {

    @Override
    String key() {
        return "introduction";
    }

    @Override
    String label() {
        return "简介";
    }

    @Override
    int maxLength() {
        return 30;
    }

    @Override
    String current(User user) {
        return user.getIntroduction();
    }

    @Override
    void apply(User user, String value) {
        user.setIntroduction(value);
    }
}
