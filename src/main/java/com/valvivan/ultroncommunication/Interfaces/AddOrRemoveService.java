/*
 * Declares paired add and remove callbacks for boque and for channel, each taking one TagModel.
 */
package com.valvivan.ultroncommunication.Interfaces;

import com.valvivan.ultroncommunication.Models.TagModel;

public interface AddOrRemoveService {
    void add_boque(TagModel tagModel);
    void remove_boque(TagModel tagModel);
    void add_channel(TagModel tagModel);
    void remove_channel(TagModel tagModel);
}
