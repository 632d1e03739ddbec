/*
 * Holds fixed pairs of animation resource ids for screen and menu transitions. By resource name
 * each pair lists an in and an out animation, with menuReverseAnim listing out before in.
 */
package com.sylavia.android.photo;

import com.privatia.R$anim;

class TransitionAnimations {
    static int[] slideRightAnim = {R$anim.push_from_right_in, R$anim.push_from_right_out};
    static int[] slideLeftAnim = {R$anim.push_from_left_in, R$anim.push_from_left_out};
    static int[] menuOpenAnim = {R$anim.push_menu_in, R$anim.push_from_left_out};
    static int[] menuCloseAnim = {R$anim.push_from_right_in, R$anim.push_menu_out};
    static int[] menuReverseAnim = {R$anim.push_from_left_out, R$anim.push_menu_in};
}
