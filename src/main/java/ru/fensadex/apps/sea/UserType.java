/*
 * Player account tiers checked by User.isFree and User.isPremium.
 */
package ru.fensadex.apps.sea;

public enum UserType {
    Normal,
    Premium,
    Free;
}
