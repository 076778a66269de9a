/*
 * Content provider that shares app files through FileProvider, using the path rules from the
 * nomad_file_paths XML resource.
 */
package com.brirevio.nomad.mobile.android.business.esim.installation_instruction.manual;

import com.brirevio.nomad.mobile.android.R;

import androidx.core.content.FileProvider;

/** @see FileProvider */
public final class NomadFileProvider extends FileProvider {
    public NomadFileProvider() {
        super(R.xml.nomad_file_paths);
    }
}
