package com.sylavia.android.photo;

import com.telteria.app.resources.AnimIds;

/**
 * Two-element arrays of animation resource ids; menuReverseAnim lists its outgoing animation
 * first, unlike the others.
 */
class TransitionAnimations {
    static int[] slideRightAnim = {AnimIds.push_from_right_in, AnimIds.push_from_right_out};
    static int[] slideLeftAnim = {AnimIds.push_from_left_in, AnimIds.push_from_left_out};
    static int[] menuOpenAnim = {AnimIds.push_menu_in, AnimIds.push_from_left_out};
    static int[] menuCloseAnim = {AnimIds.push_from_right_in, AnimIds.push_menu_out};
    static int[] menuReverseAnim = {AnimIds.push_from_left_out, AnimIds.push_menu_in};
}
