/*
 * Shows the compatible devices in a vertical list that is fed by the view model's devices data.
 * setupView creates the adapter, attaches it to the RecyclerView with a linear layout and spacing,
 * and asks the view model to load. observeData replaces the adapter's items whenever the devices
 * value changes. The adapter reference exists only while the view does, and the observer skips
 * updates whenever it is null.
 */
package com.brirevio.nomad.mobile.android.business.checkout.compatible_devices

import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cj.BaseFragment
import co.SpacingItemDecoration
import com.brirevio.nomad.mobile.android.R
import ij.CompatibleDevicesViewModel
import jj.DeviceListAdapter
import wn.CompatibleDevicesBinding

class CompatibleDevicesFragment : BaseFragment<CompatibleDevicesBinding>() {

    private val viewModel by viewModels<CompatibleDevicesViewModel>()

    /**
     * Set in setupView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var adapter: DeviceListAdapter? = null

    override fun createBinding(container: FrameLayout) =
        CompatibleDevicesBinding.inflate(layoutInflater, container, true)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets the old adapter be released with the destroyed view.
        adapter = null
    }

    override fun observeData() {
        viewModel.devices.observe(viewLifecycleOwner) {
            // Clearing before adding means a null emission leaves the list empty instead of
            // keeping stale devices. The whole list is then redrawn because every item may have
            // changed.
            adapter?.let { _adapter ->
                _adapter.items.clear()
                it?.let { _data ->
                    _adapter.items.addAll(_data)
                }
                _adapter.notifyDataSetChanged()
            }
        }
    }

    override fun setupView() {
        setTitle(R.string.compatible_devices_title)
        adapter = DeviceListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.dp_20),
                resources.getDimensionPixelOffset(R.dimen.dp_30),
                1
            )
        )
        viewModel.load()
    }
}
